/*
 * Drives DisplayPage against an in-memory H2 table of 23 rows that every test shares. The tests
 * count rows, compute the first and last row of a page, fetch a page with SelectLimit, print a
 * block of page links and build an HTML select from a query. Each test gets a fresh DisplayPage on
 * the same connection. The setters must run before the call that reads them.
 */
package com.lh.util;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DisplayPageTest {

	private static Connection conn;
	private DisplayPage dp;

	@BeforeClass
	public static void createTable() throws Exception {
		// The in-memory database lasts only while this one connection stays open, and dropTable
		// closes it.
		conn = DriverManager.getConnection("jdbc:h2:mem:paging");
		Statement st = conn.createStatement();
		st.execute("CREATE TABLE item (id INT PRIMARY KEY, name VARCHAR(20), grp INT)");
		for (int i = 1; i <= 23; i++) {
			// grp is i % 4, so its values 0 to 3 form four groups.
			st.execute("INSERT INTO item VALUES (" + i + ", 'row " + i + "', " + (i % 4) + ")");
		}
		st.close();
	}

	@AfterClass
	public static void dropTable() throws Exception {
		conn.close();
	}

	@Before
	public void connect() throws Exception {
		dp = new DisplayPage();
		dp.connect(conn);
	}

	@Test
	public void pagesThroughTheRows() throws Exception {
		int count = dp.GetRow("SELECT COUNT(*) FROM item");
		assertEquals(23, count);
		dp.setCountAll(count);
		dp.setDisplay(5);
		dp.setPage(2);
		// Page 2 with 5 rows per page starts at (2-1)*5+1 = 6 and stops at 10, so SelectLimit
		// returns rows from id 6 onward.
		ResultSet rs = dp.SelectLimit("SELECT id FROM item ORDER BY id");
		assertEquals(6, dp.getStart());
		assertEquals(10, dp.getStop());
		rs.next();
		assertEquals(6, rs.getInt(1));

		// On page 5 the start is 21, and the stop is clipped from 25 to the count of 23.
		dp.setPage(5);
		dp.ComputePage();
		assertEquals(21, dp.getStart());
		assertEquals(23, dp.getStop());

		// With no rows, start stays 1 and stop becomes 0, which is an empty range.
		dp.setCountAll(0);
		dp.ComputePage();
		assertEquals(1, dp.getStart());
		assertEquals(0, dp.getStop());
		// GetRowGroupBy counts the rows the grouped query returns, here 4, and not the 23 rows of
		// the table.
		assertEquals(4, dp.GetRowGroupBy("SELECT grp FROM item GROUP BY grp"));
	}

	@Test
	public void printsThePageLinksOfABlock() throws Exception {
		dp.setCountAll(23);
		dp.setDisplay(5);
		dp.setPerblock(3);
		dp.setLink("list.jsp?q=a");
		dp.setParam1("page");
		dp.setParam2("block");
		dp.setPage(2);
		// With 3 pages per block, page 2 lists pages 1 to 3 with the current page in bold, then a
		// More link to page 4 that opens block 2.
		assertEquals(" <a href='list.jsp?q=a&page=1&block=1'>1</a> <b>2</b>  <a href='list.jsp?q=a&page=3&block=1'>3</a>"
				+ " <a href='list.jsp?q=a&page=4&block=2'> More&gt&gt </A>&nbsp", dp.PrintPageBlock());

		// Block 2 begins at page 4, so it gets a Back link to page 3 in block 1. Only pages 4 and
		// 5 follow, because 23 rows at 5 per page make 5 pages.
		dp.setPage(4);
		dp.setBlock(2);
		assertEquals("<a href='list.jsp?q=a&page=3&block=1'>&lt&ltBack </A>&nbsp <b>4</b>  <a href='list.jsp?q=a&page=5&block=2'>5</a>",
				dp.PrintPageBlock());
	}

	@Test
	public void buildsASelectFromAQuery() throws Exception {
		// With no name, header or item set, the select has an empty name and the first row is
		// selected.
		assertEquals("<select name='' >\n<option value='1' selected>row 1</option>\n<option value='2'>row 2</option>\n</select>",
				dp.DBCombobox("SELECT id, name FROM item WHERE id <= 2 ORDER BY id"));

		// A new instance keeps the earlier settings from carrying over.
		dp = new DisplayPage();
		dp.connect(conn);
		dp.setCbname("item");
		dp.setParam("onChange='makeCall(this.form)'");
		dp.setHeader("-- choose --");
		// The item is matched against the first column, so option 2 is selected, and the header
		// option gets an empty value.
		dp.setItem("2");
		assertEquals("<select name='item' onChange='makeCall(this.form)'>\n<option value=''>-- choose --</option>\n"
				+ "<option value='1'>row 1</option>\n<option value='2' selected>row 2</option>\n</select>",
				dp.DBCombobox("SELECT id, name FROM item WHERE id <= 2 ORDER BY id"));
	}
}

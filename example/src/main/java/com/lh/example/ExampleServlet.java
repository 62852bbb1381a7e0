/*
 * Renders an HTML page that shows a requested amount in Thai words, followed by one page of rows
 * from a range query with page links. init looks up the data source; performTask reads the amount,
 * page and block parameters, writes the converted amount, then uses DisplayPage on a borrowed
 * connection to count, fetch and link pages.
 */
package com.lh.example;

import com.lh.exception.InvalidParameterException;
import com.lh.servlet.DBServlet;
import com.lh.util.CurrencyToThai;
import com.lh.util.DisplayPage;
import com.lh.util.doString;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
	Description			: 	An amount in Thai words and a page of rows, as a page of a web app shows them
*/

public class ExampleServlet extends DBServlet {

	public void init( ServletConfig config ) throws ServletException {
		super.init(config);
		try{
			getResource();
		}catch(NamingException ne){
			// UnavailableException stops the container from serving requests when no data source
			// could be obtained.
			throw new UnavailableException("error retrieving resource");
		}
	}

	public void performTask(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		res.setContentType("text/html; charset=UTF-8");
		PrintWriter out = res.getWriter();
		try{
			String amount = getParameter(req, "amount", true, false, true, "", "Please give an amount, for example ?amount=1234.50");
			// page and block default to "1"; a non-numeric value makes parseInt throw, which the
			// generic catch turns into a ServletException.
			int page = Integer.parseInt(getParameter(req, "page", true, false, false, "1", ""));
			int block = Integer.parseInt(getParameter(req, "block", true, false, false, "1", ""));
			CurrencyToThai words = new CurrencyToThai(Double.parseDouble(amount));

			out.println("<html><body><h1>" + appName + "</h1>");
			out.println("<p>" + amount + " = " + doString.MS874ToUnicode(words.getString()) + "</p>");

			Connection conn = ds.getConnection();
			try{
				DisplayPage dp = new DisplayPage();
				dp.connect(conn);
				dp.setCountAll(dp.GetRow("SELECT COUNT(*) FROM SYSTEM_RANGE(1, 23)"));
				dp.setDisplay(5);
				dp.setPerblock(3);
				dp.setPage(page);
				dp.setBlock(block);
				// The amount is carried in the page links so the conversion still shows after
				// paging.
				dp.setLink("example?amount=" + amount);
				dp.setParam1("page");
				dp.setParam2("block");
				ResultSet rs = dp.SelectLimit("SELECT X FROM SYSTEM_RANGE(1, 23)");
				out.println("<ul>");
				// The loop stops at getStop or when the result set runs out, whichever comes
				// first.
				for(int i = dp.getStart(); i <= dp.getStop() && rs.next(); i++)
					out.println("<li>row " + rs.getInt(1) + "</li>");
				out.println("</ul>");
				out.println("<p>" + dp.PrintPageBlock() + "</p>");
				dp.close();
			}finally{
				// Runs even if a query or write throws, so the connection is always closed.
				conn.close();
			}
			out.println("</body></html>");
		}catch(InvalidParameterException ipe){
			// Parameter errors are shown in the page rather than failing the request.
			showError(out, ipe.getMessage());
		}catch(Exception e){
			throw new ServletException(e);
		}
	}
}

package com.lh.servlet;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.plus.jndi.Resource;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lh.exception.InvalidParameterException;

public class ServletTest {

	private static Server server;
	private static String base;

	public static class TaskServlet extends BaseHttpServlet {
		public void init(ServletConfig config) throws ServletException {
			init(config, "ENV");
		}

		public void performTask(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
			PrintWriter out = res.getWriter();
			String task = req.getParameter("task");
			boolean required = req.getParameter("required") != null;
			try {
				if ("param".equals(task)) {
					String name = req.getParameter("p");
					out.print("[" + getParameter(req, name, true, true, required, "none", name + " is required") + "]");
				} else if ("values".equals(task)) {
					out.print(String.join(",", getParameterValues(req, "v", true, required, "none", "v is required")));
				} else if ("error".equals(task)) {
					showError(out, req.getParameter("message"));
				} else if ("back".equals(task)) {
					GOBack(out);
				} else if ("jsp".equals(task)) {
					gotoJSPErrorPage(req, res, "/errorpage", new InvalidParameterException("bad amount"));
				} else {
					out.print(req.getMethod() + " " + appName);
				}
			} catch (InvalidParameterException e) {
				out.print("invalid: " + e.getMessage());
			}
		}
	}

	public static class QueryServlet extends DBServlet {
		public void performTask(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
			try (Connection conn = ds.getConnection(); ResultSet rs = conn.createStatement().executeQuery("SELECT 6 * 7")) {
				rs.next();
				res.getWriter().print(rs.getInt(1));
			} catch (SQLException e) {
				throw new ServletException(e);
			}
		}
	}

	public static class ErrorPage extends HttpServlet {
		protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
			res.getWriter().print("error page: " + req.getAttribute("javax.servlet.jsp.jspException"));
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		Configuration.ClassList.setServerDefault(server).addAfter(FragmentConfiguration.class.getName(),
				EnvConfiguration.class.getName(), PlusConfiguration.class.getName());
		WebAppContext app = webapp("/app", "webapp");
		JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL("jdbc:h2:mem:servlet");
		new Resource(app, "jdbc/test", h2);
		server.setHandler(new HandlerList(app, webapp("/bare", "bare")));
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	private static WebAppContext webapp(String path, String folder) {
		WebAppContext app = new WebAppContext(ServletTest.class.getResource("/" + folder).toString(), path);
		app.addServlet(TaskServlet.class, "/task").setInitParameter("name", " from init ");
		app.addServlet(QueryServlet.class, "/query");
		app.addServlet(ErrorPage.class, "/errorpage");
		return app;
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private static String fetch(String method, String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		conn.setRequestMethod(method);
		if (conn.getResponseCode() != 200) {
			return "status " + conn.getResponseCode();
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}

	@Test
	public void getAndPostReachPerformTaskWithTheAppName() throws Exception {
		assertEquals("GET Servlet Test", fetch("GET", "/app/task"));
		assertEquals("POST Servlet Test", fetch("POST", "/app/task"));
		// a servlet permanently unavailable: the container answers 404, while the web app itself is served
		assertEquals("status 404", fetch("GET", "/bare/task"));
		assertEquals("error page: null", fetch("GET", "/bare/errorpage"));
	}

	@Test
	public void dbServletQueriesTheNamedDataSource() throws Exception {
		assertEquals("42", fetch("GET", "/app/query"));
		assertEquals("status 404", fetch("GET", "/bare/query"));
	}

	@Test
	public void readsRequestThenInitParameters() throws Exception {
		assertEquals("[O Neil]", fetch("GET", "/app/task?task=param&p=name&name=%20O'Neil%20"));
		assertEquals("[from init]", fetch("GET", "/app/task?task=param&p=name"));
		assertEquals("[none]", fetch("GET", "/app/task?task=param&p=other"));
		assertEquals("invalid: other is required", fetch("GET", "/app/task?task=param&p=other&required=1"));
		assertEquals("invalid: other is required", fetch("GET", "/app/task?task=param&p=other&other=&required=1"));

		assertEquals("1,2", fetch("GET", "/app/task?task=values&v=1&v=2"));
		assertEquals("none", fetch("GET", "/app/task?task=values"));
		assertEquals("invalid: v is required", fetch("GET", "/app/task?task=values&required=1"));
	}

	@Test
	public void writesAlertsAndForwardsToTheErrorPage() throws Exception {
		assertEquals("<SCRIPT LANGUAGE=\"JavaScript\">\n<!--\nalert(\"say \\u0022hi\\u0022 \\u003cb\\u003e\");\nhistory.back();\n//-->\n</SCRIPT>",
				fetch("GET", "/app/task?task=error&message=say%20%22hi%22%20%3Cb%3E"));
		assertEquals("<SCRIPT LANGUAGE=\"JavaScript\">\n<!--\nhistory.back();\n//-->\n</SCRIPT>", fetch("GET", "/app/task?task=back"));
		assertEquals("error page: com.lh.exception.InvalidParameterException: bad amount", fetch("GET", "/app/task?task=jsp"));
	}
}

/*
 * Adds a DataSource to the base servlet. On init, the base setup runs first. Then getDS reads the
 * data source's name from the java:comp/env context and looks it up under that context. The result
 * goes into a static field shared by every subclass, and any naming failure marks the servlet
 * unavailable.
 */
package com.lh.servlet;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.sql.DataSource;

/*
	Description			: 	Common Database Servlet for Development
*/

public class DBServlet extends BaseHttpServlet {
	private static String cName = "DBServlet";

	/**
	 * Static, so the last servlet to initialize sets the DataSource seen by all DBServlet
	 * subclasses.
	 */
	protected static DataSource ds = null;

	protected void getDS() throws NamingException {
		String dsName = null;
		// This local variable hides the inherited static subcontext of the same value.
		String subcontext = "java:comp/env";
		Context initCtx = new InitialContext( );
		Context env = ( Context)initCtx.lookup( subcontext );
		dsName = (String) env.lookup("DATASOURCE_NAME");
		// The full name becomes "java:comp/env/" followed by the configured value, e.g.
		// "java:comp/env/jdbc/App" for "jdbc/App".
		dsName = subcontext + "/"+dsName;
		ds = (DataSource) initCtx.lookup(dsName);
	}

	public void init( ServletConfig config ) throws ServletException {
		String mName = cName + ".init(): ";

		System.out.println(mName + "start.");

		super.init(config);
		try{
			getDS();
		}catch(NamingException ne){
			throw new UnavailableException("error retrieving datasource");
		}

		System.out.println(mName + "end.");
	}
}

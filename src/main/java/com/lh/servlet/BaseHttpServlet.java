/*
 * Gives servlets a shared base: doGet and doPost both log and hand off to performTask, which does
 * nothing here, so a subclass puts its logic there. The other methods are helpers for that logic.
 * Some read request or init parameters with defaults and a required check. Some look up a JNDI
 * value into a static field shared by every instance. Others write small JavaScript responses or
 * forward to a JSP error page. The two-argument init must be called by a subclass itself, since
 * the container only calls init(ServletConfig).
 */
package com.lh.servlet;

import com.lh.exception.InvalidParameterException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
	Description			: 	Common Servlet for Development
*/

public class BaseHttpServlet extends HttpServlet {
	/**
	 * Prefix for the log lines this class prints; subclasses keep their own cName.
	 */
	private static String cName = "BaseHttpServlet";
	protected static String subcontext = "java:comp/env";
	/**
	 * Static, so once any instance runs getResource the value is shared by all servlets that
	 * inherit from this class.
	 */
	protected static String appName = null;

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		String mName = cName + ".doGet(): ";

		System.out.println(mName + "start.");

		System.out.println(mName + "*** send request to performTask.");
		// Both GET and POST end up here, so a subclass handles the two the same way unless it
		// overrides doGet or doPost.
		performTask(req, res);

		System.out.println(mName + "end.");
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		String mName = cName + ".doPost(): ";

		System.out.println(mName + "start.");

		System.out.println(mName + "*** send request to performTask.");
		performTask(req, res);

		System.out.println(mName + "end.");
	}

    /**
     * Looks in the request first, then the servlet init parameters, then falls back to
     * defaultValue; the returned value is trimmed and has every single quote replaced by a space,
     * e.g. " O'Neil " gives "O Neil".
     */
    public String getParameter( HttpServletRequest request,
                               String parameterName,
                               boolean checkRequestParameters,
                               boolean checkInitParameters,
                               boolean isParameterRequired,
                               String defaultValue,
                               String errMessage )
                               throws InvalidParameterException {

        String[] parameterValues;
        String paramValue;

        paramValue = null;


        if ( checkRequestParameters == true ) {
            // get the parameter from the request

            parameterValues = request.getParameterValues( parameterName );

			// Only the first value is used when the parameter appears more than once.
			if ( parameterValues != null )
				paramValue = parameterValues[0];
        }

        // Init parameters are consulted only when the request gave no value at all; an empty
        // request value is not replaced from here.
        if ( checkInitParameters && (paramValue == null) ) {
            // get the parameter from the servlet initialization parameter
            paramValue = getServletConfig().getInitParameter( parameterName );
        }

        // Null and empty both count as missing, and the check runs before the default is applied,
        // so a required parameter never falls back to defaultValue.
        if ( isParameterRequired && ((paramValue == null) || paramValue.equals("")) )
            throw new InvalidParameterException( errMessage );

        if ( (paramValue == null) || paramValue.equals("") )
            paramValue = defaultValue;

		paramValue = paramValue.trim();
		paramValue = paramValue.replace('\'', ' ');

        return(paramValue);
    }

    /**
     * Unlike getParameter, there is no init-parameter lookup and no trimming or quote replacement;
     * a missing, non-required parameter yields a one-element array holding defaultValue.
     */
    public String[] getParameterValues( HttpServletRequest request,
                               String parameterName,
                               boolean checkRequestParameters,
                               boolean isParameterRequired,
                               String defaultValue,
                               String errMessage )
                               throws InvalidParameterException {

        String[] parameterValues;

        parameterValues = null;

        if ( checkRequestParameters == true ) {
            // get the parameter from the request
            parameterValues = request.getParameterValues( parameterName );
        }


        if ( isParameterRequired && (parameterValues == null) )
            throw new InvalidParameterException( errMessage );

        if ( parameterValues == null ){
        	parameterValues = new String[1];
            parameterValues[0] =new String(defaultValue);
        }
               return(parameterValues);
    }

	/**
	 * Reads "AppName" from the java:comp/env naming context into the shared static appName.
	 */
	public void getResource() throws NamingException{
		Context initCtx = new InitialContext( );
		Context env = ( Context)initCtx.lookup( subcontext );
		appName = (String) env.lookup("AppName");
	}

	public void performTask(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		// To be implemented in subclasses.
	}

	public void init( ServletConfig config ) throws ServletException {
		String mName = cName + ".init(): ";

		System.out.println(mName + "start.");

		super.init(config);

		System.out.println(mName + "end.");
	}

	/**
	 * Only the resType "ENV" triggers the lookup; a naming failure becomes UnavailableException so
	 * the container treats the servlet as unavailable.
	 */
	public void init( ServletConfig config, String resType ) throws ServletException {
		super.init(config);

		if(resType.equals("ENV")){
			try{
				getResource();
			}catch(NamingException ne){
				throw new UnavailableException("error retrieving resource");
			}
		}

	}

	/**
	 * Writes a script that sends the browser back one page; it is flushed so the output goes out
	 * at once.
	 */
	public void GOBack(PrintWriter out) {
		out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
		out.println("<!--");
		out.println("history.back();");
		out.println("//-->");
		out.println("</SCRIPT>");
		out.flush();
	}

	/**
	 * Shows the message in an alert box, then goes back one page; the message is escaped so it
	 * cannot break out of the quoted string or the script tag.
	 */
	public void showError(PrintWriter out, String message) {
		out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
		out.println("<!--");
		out.println("alert(\"" + escapeJavaScriptString(message) + "\");");
		out.println("history.back();");
		out.println("//-->");
		out.println("</SCRIPT>");
		out.flush();
	}

	private static String escapeJavaScriptString(String value) {
		String text = String.valueOf(value);
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
					|| c == '/' || c < 0x20 || c == 0x7F || c == 0x2028 || c == 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int p = hex.length(); p < 4; p++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	protected void gotoJSPErrorPage( HttpServletRequest req,
                                     HttpServletResponse res,
                                     String errorPageURLString,
                                     java.lang.Throwable throwable )
                                     throws ServletException, IOException {


        javax.servlet.RequestDispatcher dispatcher;

        // This is the request attribute a JSP error page reads as its exception object; it must be
        // set before forwarding.
        req.setAttribute( "javax.servlet.jsp.jspException", throwable );

		dispatcher = req.getRequestDispatcher( errorPageURLString );
		// Forwarding needs a response that is not yet committed, so call this before writing any
		// output.
		dispatcher.forward( req, res );
	}
}

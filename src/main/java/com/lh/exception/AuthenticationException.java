package com.lh.exception;

/**
 * This class simply constructs the Exception Object for on caught error.
 * The error message will be executed with getMessage() method.
 *
 *
 */
public class AuthenticationException extends Exception {

	/**
	 * This constructor creates a AuthenticationException instance.
	 * @see java.lang.Exception
	 */
	public AuthenticationException() {
		// empty code
	} // End Constructor

	/**
	 * This Constructor takes a message string as the parameter and creates a
	 * new instance of AuthenticationException object.
	 * @param msgStr The message to be displayed.
	 * @see java.lang.Exception
	 */
	public AuthenticationException(String msgStr) {
		super(msgStr);
	} // End Constructor

} // End class

package com.lh.exception;

/**
 * This class simply constructs the Exception Object for on caught error.
 * The error message will be executed with getMessage() method.
 */
public class InvalidParameterException extends Exception {

	/**
	 * This constructor creates a InvalidParameterException instance.
	 * @see java.lang.Exception
	 */
	public InvalidParameterException() {
		// empty
	} // End Constructor

	/**
	 * This Constructor takes a message string as the parameter and creates a
	 * new instance of InvalidParameterException object.
	 * @param msgStr The message to be displayed.
	 * @see java.lang.Exception
	 */
	public InvalidParameterException(String msgStr) {
		super(msgStr);
	} // End Constructor

} // End class

package com.lh.exception;

/**
 * This class simply constructs the Exception Object for on caught error.
 * The error message will be executed with getMessage() method.
 *
 */
public class RecordNotFoundException extends Exception {

	/**
	 * This constructor creates a RecordNotFoundException instance.
	 * @see java.lang.Exception
	 */
	public RecordNotFoundException() {
		// empty braces
	} // End Constructor

	/**
	 * This Constructor takes a message string as the parameter and creates a
	 * new instance of RecordNotFoundException object.
	 * @param msgStr The message to be displayed.
	 * @see java.lang.Exception
	 */
	public RecordNotFoundException(String msgStr) {
		super(msgStr);
	} // End Constructor

} // End class

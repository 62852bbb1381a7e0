/*
 * Declares a JSP custom tag that adds nothing to TagSupport.
 */
package com.lh.util;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Inherited defaults skip the tag body and continue evaluating the page.
 */
public class PageVisitTag extends TagSupport {

}

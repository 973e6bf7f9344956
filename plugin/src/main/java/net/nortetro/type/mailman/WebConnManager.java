/*
 * Declares an empty class in the mailman package with no members.
 */
package net.nortetro.type.mailman;

public class WebConnManager {
	
}

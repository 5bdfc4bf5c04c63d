package com.ralnoro.atk;

import java.text.MessageFormat;

/**
* This class contains utility method to get search string for DOC client class filter.
*
**/
public class SasInterface {
   /* Constants are for getting search string */
private static final String BEGIN = "(|(objectclass=";
/**
 * Each filter is an OR of two terms, e.g. "x" -> "(|(objectclass=x)(sasInterface=x))".
 */
private static final String MIDDLE = ")(sasInterface=";
private static final String END = "))";

/**
 * Retrieve a search string.
 * @param objectClassValue object class for which search string is to be generated.
 * @return String formatted search string for the given object class.
 */
public static String getSearchString(String objectClassValue) {
   // remove any general white spaces 
   String objectClass = objectClassValue.trim();
   // Fill in buffer appropriately for filter
   String searchFilter = 
			MessageFormat.format("{0}{1}{2}{3}{4}", BEGIN, objectClass,
		 					 MIDDLE, objectClass, END);
	// MessageFormat treats only the pattern as special, so quotes or braces in the class name pass
	// through unchanged.
	return searchFilter;
}
/**
 * Retrieve a collective search string.
 * @param objectClassValues Array object class for which search string is to be generated.
 * @return String combined formatted search string for the given object classes.
 */
public static String getSearchString(String[] objectClassValues){
	String searchFilter = "";
	try {
	   int numItems = objectClassValues.length;
	   
	   // Several classes are wrapped in one more OR, e.g. {"a","b"} -> "(|" + filter(a) +
	   // filter(b) + ")".
	   if (numItems > 1) {
		  StringBuffer searchFilterBuffer = new StringBuffer("(|");
		  for (int i = 0; i < numItems; i++) { // Cycle through items
			 searchFilterBuffer.append(getSearchString(objectClassValues[i].trim()));
		  }
		  searchFilterBuffer.append(")");
		  searchFilter = searchFilterBuffer.toString();
	   }
	   else if (numItems == 1){
		  searchFilter = getSearchString(objectClassValues[0].trim());
	   }
	   else {
		  // An empty array ends up in the catch below and yields "", just as a null array or null
		  // element does.
		  throw new Exception();
	   }
	} 
	catch (Exception e) {
	   // Every failure, including a null array or element, maps to an empty filter rather than an
	   // exception.
	   searchFilter = "";
	}
	return searchFilter;
}//End of getSearchString()
}

/*
 * Copies each source row into the matching target row, which must be long enough.
 */
package com.sellera.utilities;

public final class ArrayUtilities {
	
	public static void copyRows(Object[][] source,Object[][] target){
		for (int row=0; row<source.length; row++) {
			System.arraycopy(source[row], 0, target[row], 0, source[row].length);
		}
	}

}

/*
 * Loads the hierarchy file, then prints all leaves under the top node and the ancestors of
 * category 122.
 */
package test.category;

public class CategoryRshTest {
	
	public static void main(String[] args) throws Exception{
		CategoryRshDao rsh = new CategoryRshImpl("/home/appuser/le5/2/categoryRsh.csv");
		System.out.println(rsh.getAllLeafCategory());
		System.out.println(rsh.getCategoryPath(122));
	}
}

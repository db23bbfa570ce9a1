/*
 * Shows how List.contains uses Category.equals: the second Category with the same stemmed name
 * prints true, and the plain string prints false because contains calls "111".equals(category).
 */
package test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Test {
	public static void main(String[] args) throws IOException {
		Test test1=new Test();
		test1.test();
	}
	 public void test() {
	  Category category = new Category();
	  category.stemmedCategoryName = "111";
	  List list = new ArrayList();
	  list.add(category);

	  Category category2 = new Category();
	  category2.stemmedCategoryName = "111";
	  System.out.println(list.contains(category2));
	  System.out.println(list.contains("111"));
	 }
	 public class Category {
		  public String channelName;
		  public String categoryName;
		  public String stemmedCategoryName;
		  /**
		   * Equality rests on stemmedCategoryName alone; any argument that is not a Category fails
		   * the cast.
		   */
		  public boolean equals(Object obj) {
		   Category obj1 = (Category) obj;
		   return stemmedCategoryName.equals(obj1.stemmedCategoryName);
		  }
		 }
}

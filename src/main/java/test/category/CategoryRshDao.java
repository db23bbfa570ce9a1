/*
 * Queries over a category tree: leaf ids below a node, and ancestor chains.
 */
package test.category;

import java.util.List;

public interface CategoryRshDao {
	List<Integer> getAllLeafCategory();
	List<Integer> getLeafCategoris(Integer subCatID);
	List<Integer> getCategoryPath(Integer leafID);
}

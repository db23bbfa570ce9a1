/*
 * Reads a category tree from a file of child-parent pairs into two maps, parent to children and
 * child to parent, and finds the top node. Leaf queries descend the children map recursively, and
 * path queries climb the parent map. All loading happens in the constructor.
 */
package test.category;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryRshImpl implements CategoryRshDao{
	
	private File categoryRshFile;
	/**
	 * Parent id to its direct children, in file order.
	 */
	private HashMap<Integer,List<Integer>> categoryRsh = new HashMap<Integer,List<Integer>>();
	/**
	 * Child id to its parent; a later line for the same child replaces the earlier parent.
	 */
	private HashMap<Integer, Integer> categoryRhs = new HashMap<Integer, Integer>();
	private int root;
	
	public CategoryRshImpl(String filePath) throws Exception{
		categoryRshFile = new File(filePath);
		init();
	}
	
	private void init() throws Exception{
		root = loadRsh();
	}
	
	@Override
	public List<Integer> getAllLeafCategory(){
		List<Integer> rst = new ArrayList<Integer>();
		getLeafCategories(rst, root);
		return rst;
	}
	
	@Override
	public List<Integer> getLeafCategoris(Integer subCatID) {
		List<Integer> rst = new ArrayList<Integer>();
		getLeafCategories(rst, subCatID);
		return rst;
	}

	@Override
	public List<Integer> getCategoryPath(Integer leafID) {
		List<Integer> r = new ArrayList<Integer>();
		getCategoryPath(r, leafID);
		return r;
	}

	// each line is "id::parentID"; the root follows the parent chain of the first entry
	private int loadRsh() throws Exception{
		Integer root= -1;
		BufferedReader reader = new BufferedReader(new FileReader(categoryRshFile));
    	String line = null;
    	while((line=reader.readLine())!=null){
    		String[] seg = line.split("::");
    		Integer fID = new Integer(seg[1]);
    		Integer id = new Integer(seg[0]);
    		if(root.equals(-1)){
    			root = fID;
    		}
    		// The root climbs when a later line lists the current root as a child; the loop below
    		// finishes the climb through lines read earlier.
    		if(root.equals(id)){
    			root = fID;
    		}
    		if(!categoryRsh.containsKey(fID)){
    			categoryRsh.put(fID, new ArrayList<Integer>());
    		}
    		categoryRsh.get(fID).add(id);
    		categoryRhs.put(id, fID);
    	}
    	reader.close();
    	while(categoryRhs.containsKey(root)){
    		root = categoryRhs.get(root);
    	}
    	return root;
	}
	
	/**
	 * A node with no children entry is a leaf when reached, but as a start node it yields an empty
	 * list.
	 */
	private void getLeafCategories(List<Integer> list, Integer sID){
		if(categoryRsh.get(sID)!=null){
			for(Integer i : categoryRsh.get(sID)){
				if(!categoryRsh.containsKey(i)){
					list.add(i);
					continue;
				}else{
					getLeafCategories(list, i);
				}
			}
		}
	}
	
	/**
	 * Collects ancestors nearest first, without catID itself; the top node yields an empty list.
	 */
	private void getCategoryPath(List<Integer> list, int catID){
		if(categoryRhs.containsKey(catID)){
			int fID = categoryRhs.get(catID);
			list.add(fID);
			getCategoryPath(list, fID);
		}else{
			return;
		}
	}
	
}

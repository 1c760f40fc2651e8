/*
 * Tree node for categories: it adds parent and child links, an expanded flag and an attached
 * object to the category fields. Depth is worked out by walking parent links. Collapsing a node
 * collapses its whole subtree, so no descendant stays marked expanded under a closed ancestor.
 */
package com.zenvetia.wct.selvilia.scanner.model.category;

import java.util.ArrayList;
import java.util.List;

public class CategoryNode extends CategoryModel{
    
    public CategoryNode mParent;
    public List<CategoryNode> mChildren = new ArrayList<CategoryNode>();

    public boolean mIsExpend = false;
    public boolean mIsCheckBox = false;
    public boolean isExpend()
    {
        return mIsExpend;
    }

	public String getGUID() {
		return mGUID;
	}

	public void setGUID(String GUID) {
		mGUID = GUID;
	}

	private Object mObj;

	public Object getObj() {
		return mObj;
	}

	public void setObj(Object obj) {
		mObj = obj;
	}

	public String getParentGUID() {
		if (this.mParent != null) {
			return this.mParent.mParentCategoryGUID;
		}

		return null;
	}

	public void setParentGUID(String GUID) {
		if (this.mParent != null) {
			this.mParent.mParentCategoryGUID = GUID;
		}
	}

	public void setParent(CategoryNode parent) {
		mParent = parent;
	}

	public CategoryNode getParent() {
		return mParent;
	}

	public void setChildren(List<CategoryNode> children) {
		this.mChildren = children;
	}

	public List<CategoryNode> getChildren() {
		return mChildren;
	}

	/**
	 * Recursive, climbing one parent per call: the root gives 0, and a grandchild of the root
	 * gives 0 + 1 + 1 = 2.
	 */
	public int getLevel() {
		return isRoot() ? 0 : this.mParent.getLevel() + 1;
	}

	public boolean isRoot() {
		return this.mParent == null;
	}

	public boolean isLeaf() {
		return this.mChildren.size() == 0 ? true : false;
	}

	public boolean isParentExpend() {
		if (!this.isRoot() && this.mParent != null) {
			return this.mParent.isExpend();
		}
		return false;
	}

	/**
	 * Expanding changes only this node, while collapsing recurses so the flag of every descendant
	 * is cleared too.
	 */
	public void setExpend(boolean isExpand) {
		mIsExpend = isExpand;
		if (!isExpand) {
			for (CategoryNode n : mChildren) {
				n.setExpend(false);
			}
		}
	}
}

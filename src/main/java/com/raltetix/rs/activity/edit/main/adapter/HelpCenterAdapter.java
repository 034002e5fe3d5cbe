/*
 * Shows a list of HelpItem objects as an expandable list where each group row is an item's title
 * and its one child row is that item's content. Group and child views are inflated once and then
 * reused through an ExpandableViewHolder stored as the view's tag. Both getGroupView and
 * getChildView overwrite currentHolder, so it only ever refers to the holder of the last row
 * bound. Titles and contents are read by position from the same list, so the list's order decides
 * what each group shows.
 */
package com.raltetix.rs.activity.edit.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.HelpItem;

import java.util.List;

/**
 * Expandable 구현을 위해 간단한 ExpandableListAdapter 구현
 */
public final class HelpCenterAdapter extends BaseExpandableListAdapter {
	
	// View cache holder
	private ExpandableViewHolder currentHolder;
	private LayoutInflater inflater = null;
	
	// 도움말 항목
	private List items;
	
	public HelpCenterAdapter(Context context, List helpItems) {
		super();

		this.items = helpItems;
		this.inflater = LayoutInflater.from(context);
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	public final Object getChild(int groupPosition, int childPosition) {
		return getChildContent(groupPosition);
	}
	
	public final Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}
	
	/**
	 * Every group has exactly one child, the item's content, so childPosition is always 0.
	 */
	public final int getChildrenCount(int groupPosition) {
		return 1;
	}
	
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	public final int getGroupCount() {
		return items.size();
	}
	
	public final boolean hasStableIds() {
		return true;
	}
	
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		// view가 있으면 재사용한다.
		if (view == null) {
			currentHolder = new ExpandableViewHolder();
			view = inflater.inflate(R.layout.item_helpcenter_child, null);
			currentHolder.childContent = (TextView) view.findViewById(R.id.item_helpcenter_child_content);
			view.setTag(currentHolder);
		} else {
			currentHolder = (ExpandableViewHolder) view.getTag();	
		}
		
		// Content is looked up by group alone; childPosition is ignored because each group has one
		// child.
		String content = getChildContent(groupPosition);
		currentHolder.childContent.setText(content);
		
		return view;
	}
	
	public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		// view가 있으면 재사용한다.
		if (view == null) {
			currentHolder = new ExpandableViewHolder();
			view = inflater.inflate(R.layout.item_helpcenter_group, null);
			currentHolder.groupTitle = (TextView) view.findViewById(R.id.item_helpcenter_group_title);
			currentHolder.indicator = (ImageView) view.findViewById(R.id.indicator);
			view.setTag(currentHolder);
		} else {
			currentHolder = (ExpandableViewHolder) view.getTag();	
		}
		
		String title = getGroupTitle(groupPosition);
		currentHolder.groupTitle.setText(title);
		
		// A reused view is reset here on every bind, so the indicator never keeps the enabled
		// state of the row it showed before.
		if (isExpanded) {
			currentHolder.indicator.setEnabled(true);
		} else {
			currentHolder.indicator.setEnabled(false);
		}

		return view;
	}
	
	private String getGroupTitle(int groupPosition) {
		// An index outside the list throws, and any element that is not a HelpItem fails this
		// cast.
		HelpItem item = (HelpItem) items.get(groupPosition);
		return item.title;
	}
	
	private String getChildContent(int groupPosition) {
		HelpItem item = (HelpItem) items.get(groupPosition);	
		return item.content;
	}
}

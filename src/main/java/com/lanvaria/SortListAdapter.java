/*
 * Backs an ExpandableListView with a list of SortCategory groups and their SortItem children, and
 * registers itself as that list's child-click handler. Group rows get their image from
 * ImageLoader, which caches on external storage. Each group ImageView is tagged with its URL so
 * that onImageLoaded can later find the row by that tag. A child click also sends an analytics
 * event keyed by the item's keywords.
 */
package com.lanvaria;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.data.SortCategory;
import com.lanvaria.data.SortItem;
import com.lanvaria.util.ImageCallback;
import com.lanvaria.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

// 分类列表：一级分类（带图片）为组，二级分类为子项；点击子项打开该分类的商品列表
final class SortListAdapter extends BaseExpandableListAdapter implements ImageCallback,
    ExpandableListView.OnChildClickListener {

    final ActivityGroup activity;
    private final ExpandableListView listView;
    /**
     * Raw list; every element must be a SortCategory, since each getter casts it.
     */
    private final ArrayList sortList;
    private final ImageLoader imageLoader = new ImageLoader();

    SortListAdapter(ActivityGroup activity, ExpandableListView listView, ArrayList sortList) {
        this.activity = activity;
        this.listView = listView;
        this.sortList = sortList;
        // The cache path is the external storage root followed by the image_cache_dir string.
        imageLoader.setCacheDir(Environment.getExternalStorageDirectory().toString()
            + activity.getString(R.string.image_cache_dir));
        // Registering here means each construction takes over the list's child clicks.
        listView.setOnChildClickListener(this);
    }

    @Override
    public final int getGroupCount() {
        return sortList.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((SortCategory) sortList.get(groupPosition)).getChildren().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return sortList.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((SortCategory) sortList.get(groupPosition)).getChildren().get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are plain positions; child ids repeat across groups, which fits hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row passed in as convertView is reused; only a new row is inflated.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.sort_group_item, parent, false);
        }
        SortCategory category = (SortCategory) sortList.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.sortGroupName)).setText(category.getLevel1());
        ImageView image = (ImageView) convertView.findViewById(R.id.sortGroupImage);
        // The tag is set before loading so a later callback for this URL finds this view; a reused
        // row takes the new URL, so a late image for its old URL no longer matches it.
        image.setTag(category.getImageUrl());
        // Whatever loadImage returns is shown at once; an image delivered later through
        // onImageLoaded replaces it.
        image.setImageBitmap(imageLoader.loadImage(category.getImageUrl(), "", this));
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.sort_child_item, parent, false);
        }
        // The child layout's root must itself be a TextView, since the row is cast directly and
        // given the level-2 name.
        SortItem item = (SortItem) getChild(groupPosition, childPosition);
        ((TextView) convertView).setText(item.getLevel2());
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
        // The view is found by URL tag, not position; if no row in the list carries that URL, for
        // example after scrolling, the bitmap is not shown.
        ImageView image = (ImageView) listView.findViewWithTag(url);
        if (image != null) {
            image.setImageBitmap(bitmap);
        }
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SortItem item = (SortItem) getChild(groupPosition, childPosition);
        Intent intent = new Intent(activity, ProductListActivity.class);
        intent.putExtra("searchType", item.getSearchType());
        intent.putExtra("keywords", item.getKeywords());
        intent.putExtra("needRecommend", item.getNeedRecommend());
        intent.putExtra("webViewID", item.getWebViewId());
        // startFrom is "MainActivity" here, while the hot-page tiles pass "HotPage".
        intent.putExtra("startFrom", "MainActivity");
        activity.startActivity(intent);
        HashMap<String, String> map = new HashMap<String, String>();
        // The analytics map carries the item's keywords under sort_name.
        map.put("sort_name", item.getKeywords());
        com.umeng.analytics.MobclickAgent.onEvent(activity, activity.getString(R.string.umeng_click_sort), map);
        // Returning true marks the child click as handled.
        return true;
    }
}

/*
 * Shows the brand list with one row per Brand, and a section header only on the first row of each
 * section. clear and setData swap the whole list and then notify the view to redraw. getView reads
 * the section of each row from BrandLoader.sectionOf and its first row from
 * activity.sectionPositions.
 */
package com.lanvaria;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.data.Brand;

import java.util.ArrayList;

// 品牌列表：每行一个品牌，与 brandList 一一对应；每段第一行上方显示段字母
final class BrandListAdapter extends BaseAdapter {

    final BrandActivity activity;
    /**
     * setData stores the caller's list itself rather than a copy.
     */
    private ArrayList brands = new ArrayList();

    BrandListAdapter(BrandActivity activity) {
        this.activity = activity;
    }

    final void clear() {
        brands = new ArrayList();
        notifyDataSetChanged();
    }

    final void setData(ArrayList list) {
        brands = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return brands.size();
    }

    @Override
    public final Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so a row is inflated only when convertView is null, and every
            // field below is set again on each call.
            convertView = activity.getLayoutInflater().inflate(R.layout.brand_list_item, parent, false);
        }
        Brand brand = (Brand) brands.get(position);
        String section = BrandLoader.sectionOf(brand);
        TextView sectionView = (TextView) convertView.findViewById(R.id.brandSection);
        sectionView.setText(section);
        // The header shows only when this position is the section's first. For example, with "热"
        // mapped to 0, row 0 shows it and row 1 hides it. A section missing from the map gives
        // null, and equals then returns false.
        sectionView.setVisibility(Integer.valueOf(position).equals(activity.sectionPositions.get(section))
            ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.brandName)).setText(brand.getTitle());
        return convertView;
    }
}

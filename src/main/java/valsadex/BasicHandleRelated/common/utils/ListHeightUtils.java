/*
 * Android helpers for list and grid widgets. One sets a ListView's height to the sum of its
 * measured rows and dividers. Three overloads map an adapter position to its on-screen child view.
 * One clears the selected state of visible rows tagged as file items.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * 动态布局listview ,只能适用于数据较少的布局
 */
public class ListHeightUtils {
	/**
	 * This holds the height last applied by setListViewHeightBasedOnChildren, or -1 before any
	 * call. Being static, it is shared by every list measured here.
	 */
	public static int mListHeight = -1;
	/**
	 * 更改listview 高度
	 * */
    public static void setListViewHeightBasedOnChildren(ListView listView) {  
        // 获取ListView对应的Adapter  
        if(listView == null){
        	return;
        }
        if(listView == null){
        	return;
        }
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
        int totalHeight = 0;  
        // Every row is built through the adapter with no recycled view and measured unconstrained
        // (measure(0, 0) passes UNSPECIFIED specs), so the cost grows with the item count.
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount() 返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // Dividers add count-1 gaps: 3 rows of 50px with a 2px divider give 150 + 4 = 154. An
        // empty adapter gives 0.
        mListHeight = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        params.height = mListHeight;  
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);  
    }  
    /**
     * listview获取指定索引的item
     * @param listView
     * @param  index 
     * */
    public static View getShowViewFromPosition(ListView listView ,int index){
    	// A position becomes a child index by subtracting the first visible position. With row 10
    	// first visible, index 12 gives child 2 and index 8 gives null; an index past the last
    	// visible row also yields null from getChildAt.
    	View view = null;
        int scFirst = listView.getFirstVisiblePosition();  
        if(index - scFirst >= 0){
        	view = (View)listView.getChildAt(index - scFirst);
        }
        return view;  
    }
    
    public static View getShowViewFromPosition(GridView listView ,int index){
    	View view = null;
        int scFirst = listView.getFirstVisiblePosition();  
        if(index - scFirst >= 0){
        	view = (View)listView.getChildAt(index - scFirst);
        }
        return view;  
    }
    
    /**
     * This performs the same lookup for any AbsListView, which covers both ListView and GridView.
     */
    public static View getShowViewFromPosition(AbsListView absListView ,int index){
    	View view = null;
        int scFirst = absListView.getFirstVisiblePosition();  
        if(index - scFirst >= 0){
        	view = (View)absListView.getChildAt(index - scFirst);
        }
        return view;  
    }
    
    public static void alterViewSelectStatus(ListView listView ,FileNode fileNode){
    	
    	// Only views currently attached as children are visited, so rows scrolled off screen keep
    	// their state. Children with other tags are left as they are.
    	int nCount = listView.getChildCount();
    	for (int i = 0; i < nCount; i++) {
			View v = listView.getChildAt(i);
			Object tag = v.getTag();
			if(tag instanceof FileListViewItem){
				v.setSelected(false);
			}
		}
    }
    
}

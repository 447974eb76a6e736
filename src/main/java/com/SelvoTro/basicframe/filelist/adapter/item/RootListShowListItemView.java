/*
 * Builds a list row in code. It has a 50dp icon box on the left, a 15dp icon box on the right and
 * a single-line file name between them, and each of these is a RelativeLayout wrapper holding one
 * child. The constructor that takes a node stores the context, index and node, then creates the
 * views with fixed ids. Only after that does it give them layout params, because the name's
 * RIGHT_OF and LEFT_OF rules point at the other wrappers' ids. Construction leaves the name as
 * placeholder text; showItemValue or updateItemValue fills in the real name and icon.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class RootListShowListItemView extends RelativeLayout
{
    /** 显示图标的Layout对应的ID */
    public static final int ID_SHOW_THUMB_IMAGE_LAYOUT_VIEW = 1;

    /** 显示文本内容的Layout对应的ID */
    public static final int ID_SHOW_FILE_NAME_LAYOUT_VIEW = 2;

    /**
     * Ids for the right-hand wrapper and its image; like the other ids here, they must differ
     * within the row and not be zero, since RelativeLayout reads a zero anchor as no rule.
     */
    public static final int ID_SHOW_RIGHT_LAYOUT = 3;

    /** 显示文件图标的ImageView对应的id */
    public static final int ID_FILE_THUMB_IMAGE = 11;

    /** 显示文件名称的TextView对应的id */
    public static final int ID_FILE_NAME_TEXT = 21;
    
    public static final int ID_SHOW_RIGHT_IMAGE = 31;

    /** 节点在集合中的位置 */
    protected int mItemIndex;

    /**
     * Node the row shows; set by the constructor or updateItemValue and read when showItemValue
     * runs.
     */
    protected FileNode mFileNode;

    /**
     * The three wrappers are direct children of this row; initCurrentLayoutInfo places them
     * relative to the row and to each other.
     */
    protected RelativeLayout mShowThumbImageLayout;

    protected RelativeLayout mShowFileNameLayout;

    protected RelativeLayout mShowRightLayout;
    
    /** 显示图标的ImageView */
    protected ImageView mFileThumbImage;

    /** 显示文本信息的TextView */
    protected TextView mFileNameText;
    
    protected ImageView mShowRightImage;

    protected Context mContext;

    public ImageView getShowRightImage()
    {
    	return mShowRightImage;
    }

    
    /**
     * Only swaps the field; the image already added to the right-hand wrapper stays in the layout.
     */
    public void setShowRightImage(ImageView mShowRightImage)
    {
    	this.mShowRightImage = mShowRightImage;
    }

    
    public TextView getFileNameText()
    {
    	return mFileNameText;
    }

    
    public void setFileNameText(TextView mFileNameText)
    {
    	this.mFileNameText = mFileNameText;
    }

    /**
     * Creates no child views and stores no node, so every view field stays null and the getters
     * return null.
     */
    public RootListShowListItemView(Context context)
    {
        super(context);
    }

    /**
     * <p>
     * Function: RootListShowListItemView
     * <p>
     * Description:
     * @param context
     * @param nodeIndex  节点在集合中的位置
     * @param mNode      节点对应的对象
     */
    public RootListShowListItemView(Context context, int nodeIndex, FileNode mNode)
    {
        super(context);
        this.mContext = context;
        this.mItemIndex = nodeIndex;
        this.mFileNode = mNode;
        // Runs last because the creation steps read mContext.
        initChildContentAndLayoutViewInfo();
    }

    protected void initChildContentAndLayoutViewInfo()
    {

        // Order matters: fields are reset, then views are created, given ids and added, and only
        // then get layout params, which refer to those ids.
        initAllViewDeafultValueInfo();
        initChildViewContentInfo();
        initChildViewLayoutInfo();
    }

    /**
     * <p>
     * Function: initAllViewDeafultValueInfo
     * <p>
     * Description: 初始化所有成员变量
     * @param void
     * @return void
     * @throws
     */
    protected void initAllViewDeafultValueInfo()
    {
        mShowThumbImageLayout = null;
        mShowFileNameLayout = null;
        mFileThumbImage = null;
        mFileNameText = null;
        mShowRightLayout = null;
        mShowRightImage = null;
    }

    /**
     * <p>
     * Function: initChildViewContentInfo
     * <p>
     * Description: 初始化子项布局对象
     * @param void
     * @return void
     * @throws
     */
    protected void initChildViewContentInfo()
    {
        initImageViewContentInfo();
        initFileNameContentInfo();
        initFileRightContentInfo();
    }

    /**
     * <p>
     * Function: initImageViewContentInfo
     * <p>
     * Description: 初始化图标布局对象
     * @param void
     * @return void
     * @throws
     */
    protected void initImageViewContentInfo()
    {
        mShowThumbImageLayout = new RelativeLayout(mContext);
        mShowThumbImageLayout.setId(ID_SHOW_THUMB_IMAGE_LAYOUT_VIEW);
        // Added without params, the wrapper gets RelativeLayout defaults until
        // initCurrentLayoutInfo replaces them.
        this.addView(mShowThumbImageLayout);
        mFileThumbImage = new ImageView(mContext);
        mFileThumbImage.setId(ID_FILE_THUMB_IMAGE);
        mFileThumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mShowThumbImageLayout.addView(mFileThumbImage);
    }

    /**
     * <p>
     * Function: initFileNameContentInfo
     * <p>
     * Description: 初始化文本布局对象
     * @param void
     * @return void
     * @throws
     */
    protected void initFileNameContentInfo()
    {
        mShowFileNameLayout = new RelativeLayout(mContext);
        mShowFileNameLayout.setId(ID_SHOW_FILE_NAME_LAYOUT_VIEW);
        mShowFileNameLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mShowFileNameLayout);
        mFileNameText = new TextView(mContext);
        mFileNameText.setId(ID_FILE_NAME_TEXT);
        mFileNameText.setSingleLine(true);
        // Long names are cut in the middle, so both the start and the extension stay visible.
        mFileNameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mFileNameText.setGravity(Gravity.CENTER_VERTICAL);
        // Placeholder text shown until showItemValue runs.
        mFileNameText.setText("filename");
        mFileNameText.setTextColor(Color.BLACK);
        mShowFileNameLayout.addView(mFileNameText);
    }
    
    /**
     * <p>
     * Function: initFileRightContentInfo
     * <p>
     * Description: 初始化右方展开按钮布局布局
     * @param void
     * @return void
     * @throws
     */
    protected void initFileRightContentInfo()
    {
        mShowRightLayout = new RelativeLayout(mContext);
        mShowRightLayout.setId(ID_SHOW_RIGHT_LAYOUT);
        mShowRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mShowRightLayout);
        mShowRightImage = new ImageView(mContext);
        mShowRightImage.setId(ID_SHOW_RIGHT_IMAGE);
        mShowRightLayout.addView(mShowRightImage);
    }

    /**
     * <p>
     * Function: initChildViewLayoutInfo
     * <p>
     * Description: 初始化子项布局
     * @param void
     * @return void
     * @throws
     */
    protected void initChildViewLayoutInfo()
    {
        initCurrentLayoutInfo();
        initThumbImageLayoutInfo();
        initFileNameLayoutInfo();
        initShowRightLayoutInfo();
    }

    /**
     * <p>
     * Function: initCurrentLayoutInfo
     * <p>
     * Description: 初始化整个子项布局
     * @param void
     * @return void
     * @throws
     */
    protected void initCurrentLayoutInfo()
    {

        RelativeLayout.LayoutParams thumbImageLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT sizes passed above are overwritten here: the icon box is a fixed 50dp
        // square, aligned to the left edge with a 10dp margin.
        thumbImageLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 50);
        thumbImageLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 50);
        thumbImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        thumbImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        thumbImageLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10);
        mShowThumbImageLayout.setLayoutParams(thumbImageLayoutParams);

        RelativeLayout.LayoutParams fileNameLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The name box stretches between the two icon boxes; both anchors already have ids, given
        // in initChildViewContentInfo.
        fileNameLayoutParams.addRule(RelativeLayout.RIGHT_OF, mShowThumbImageLayout.getId());
        fileNameLayoutParams.addRule(RelativeLayout.LEFT_OF, mShowRightLayout.getId());
        fileNameLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10);
        mShowFileNameLayout.setLayoutParams(fileNameLayoutParams);
        
        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The right box is also overwritten to a fixed 15dp square, held 10dp from the right edge.
        rightLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 15);
        rightLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 15);
        rightLayoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);       
        mShowRightLayout.setLayoutParams(rightLayoutParams);
    }

    /**
     * <p>
     * Function: initThumbImageLayoutInfo
     * <p>
     * Description: 初始化图标布局
     * @param void
     * @return void
     * @throws
     */
    protected void initThumbImageLayoutInfo()
    {
        // Each child fills its wrapper, so the icon's size comes from the 50dp box and FIT_CENTER
        // scales the picture inside it.
        RelativeLayout.LayoutParams thumbImageLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mFileThumbImage.setLayoutParams(thumbImageLayoutParams);
    }

    /**
     * <p>
     * Function: initFileNameLayoutInfo
     * <p>
     * Description: 初始化文本布局
     * @param void
     * @return void
     * @throws
     */
    protected void initFileNameLayoutInfo()
    {
        RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mFileNameText.setLayoutParams(nameLayoutParams);
    }
    
    /**
     * <p>
     * Function: initShowRightLayoutInfo
     * <p>
     * Description: 初始化右方图标布局
     * @param void
     * @return void
     * @throws
     */
    protected void initShowRightLayoutInfo()
    {
        RelativeLayout.LayoutParams showRightLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mShowRightImage.setLayoutParams(showRightLayoutParams);
    }

    /**
     * <p>
     * Function: showItemValue
     * <p>
     * Description: 显示更新的value
     * @param void
     * @return void
     * @throws
     */
    public void showItemValue()
    {
        // The type icon is set before any thumbnail load, so it stays shown when the type needs no
        // thumbnail or the load has not finished.
        mFileNameText.setText(UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFileName()));
        int id = AdapterType.getPicID(mFileNode.getFileTypeMarked());
        mFileThumbImage.setImageResource(id);
        if (AdapterType.isNeedLoadThumb(mFileNode.getFileTypeMarked()))
        {
            String filePath = UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFilePath());
            if (filePath.startsWith("/"))
            {
                filePath = "file://" + filePath;
            }
            ImageLoader.getInstance().displayImage(filePath, mFileThumbImage,
                    WDApplication.getInstance().getOptions());
        }
    }

    /**
     * <p>
     * Function: updateItemValue
     * <p>
     * Description: 更新内容
     * @param itemIndex 需更新的itemView的索引位置
     * @param mfileNode 更新的节点
     * @return
     * @throws
     */
    public void updateItemValue(int itemIndex, FileNode mfileNode)
    {
        // Lets a recycled row show another node: the index and node are replaced before
        // showItemValue reads them.
        this.mItemIndex = itemIndex;
        this.mFileNode = mfileNode;
        showItemValue();
    }

    /**
     * <p>
     * Function: clearPropertyInfo
     * <p>
     * Description: 回收View资源
     * @param void
     * @return void
     * @throws
     */
    public void clearPropertyInfo()
    {
        // Drops the context, the node and the view references for the icon, the name and their
        // wrappers; the views themselves stay attached to the row. Because mFileNode and
        // mFileNameText become null, showItemValue and updateItemValue can no longer run on this
        // instance.
        if (mFileThumbImage != null)
        {
            // Clears only the background drawable; the image set through setImageResource is left
            // on the view.
            mFileThumbImage.setBackgroundDrawable(null);
            mFileThumbImage = null;
        }
        mContext = null;
        mFileNode = null;
        mShowThumbImageLayout = null;
        mShowFileNameLayout = null;
        mFileNameText = null;
    }
}

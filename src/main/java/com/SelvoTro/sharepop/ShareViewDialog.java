/*
 * A dialog that shows a grid of share targets for one or more file nodes and passes the tapped
 * target to a share handler. A constructor records where the share started and which nodes are
 * involved, and initView then inflates the popup, sets its title and builds the adapter.
 * checkSelectType turns the origin and the nodes into a type number that ShareAdapter uses to
 * build the grid. On a tap, onItemClick picks a local or device handler from the chosen node,
 * calls share, and dismisses the dialog.
 */
package com.SelvoTro.sharepop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.sharepop.adapter.ShareAdapter;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileDeviceHandle;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileHandle;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileLocalHandle;

import java.util.ArrayList;
import java.util.List;

public class ShareViewDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	private View view;
	private Context context;
	private ShareAdapter adapter;
	private Handler mHandler;
	public static final int SHARE_FROM_MUSIC_PLAYER = 1;
	public static final int SHARE_FROM_EXPLORER = 3;

	private int shareFrom;
	/**
	 * Starts empty, so the single-node constructor leaves the list at size zero and the size
	 * checks fall back to the fileNode field.
	 */
	private List<FileNode> fileNodes = new ArrayList<FileNode>();
	private FileNode fileNode = new FileNode();
	private TextView titleView;
	
	public ShareViewDialog(Context context){
		super(context, R.style.loginSelectUserDialogTheme);
		this.context = context;
		initView();
	}

	public ShareViewDialog(Context context, Handler handler, int shareFrom, FileNode fileNode){
		super(context, R.style.loginSelectUserDialogTheme);
		this.context = context;
		this.shareFrom = shareFrom;
		this.fileNode = fileNode;
		mHandler = handler;
		initView();
	}

	public ShareViewDialog(Context context, Handler handler, int shareFrom, List<FileNode> fileNodes){
		super(context, R.style.loginSelectUserDialogTheme);
		this.context = context;
		this.shareFrom = shareFrom;
		this.fileNodes = fileNodes;
		mHandler = handler;
		initView();
	}

	public ShareViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
		super(context, cancelable, cancelListener);
	}

	@SuppressLint("InflateParams")
	private void initView(){
		view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_share, null);
		titleView = (TextView) view.findViewById(R.id.popup_share_title_tv);
		titleView.setText(Strings.getString(R.string.Sharing_dialog_titel,context));
		setContentView(view);
		initAdapter();
	}

	private void initAdapter() {
		GridView shareGridView = (GridView) view.findViewById(R.id.popup_share_rl_gv);
		adapter = new ShareAdapter(context, checkSelectType());
		shareGridView.setAdapter(adapter);
		shareGridView.setOnItemClickListener(this);
		// A colour of 0 is transparent, so tapped items show no selector highlight.
		shareGridView.setSelector(new ColorDrawable(0));
		shareGridView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// volume keys are forwarded to the music player's handler
				if (shareFrom == SHARE_FROM_MUSIC_PLAYER) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
						// Both down and up events are consumed, but a message is sent only on
						// ACTION_DOWN, so one press sends one message.
						if (event.getAction() == KeyEvent.ACTION_DOWN) mHandler.sendEmptyMessage(16);
						result = true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) mHandler.sendEmptyMessage(15);
						result = true;
					}
				}
				return result;
			}});
	}

	/**
	 * Music origin 1 gives 3, picture origin 2 gives 2, explorer origin 3 depends on the nodes,
	 * and any other origin, DLNA 4 included, gives 1.
	 */
	private int checkSelectType() {
		int selectType;
		if (shareFrom==SHARE_FROM_MUSIC_PLAYER) {
			selectType = 3;
		} else if (shareFrom == SharePopWindowView.SHARE_FROM_PICTURE_PLAYER){
			selectType = 2;
		} else if (shareFrom == ShareViewDialog.SHARE_FROM_EXPLORER){
			selectType = checkSelectTypeFromExplorer();
		}else {
			selectType = 1;
		}
		return selectType;
	}

	/**
	 * For example, one node marked 2 or 3 gives 2, a node marked 1 gives 5, and any other mark
	 * gives 3. Two or more nodes give 5 if any of them is a folder, else 4. An empty list, as with
	 * the single-node constructor, gives 1.
	 */
	private int checkSelectTypeFromExplorer() {
		int shareType ;
		if (fileNodes.size() == 0){
			shareType = 1;
		} else if (fileNodes.size() == 1){
			if((fileNodes.get(0).getFileTypeMarked() == 2) || (fileNodes.get(0).getFileTypeMarked() == 3)){
				shareType = 2;
			} else if (fileNodes.get(0).getFileTypeMarked() == 1){
				shareType = 5;
			}else{
				shareType = 3;
			}
		} else {
			boolean isFolder = false;
			for(int i = 0 ; i < fileNodes.size();i++){
				FileNode fileNode = fileNodes.get(i);
				if(fileNode.isFileFolder()){
					isFolder = true;
					break;
				}
			}

			if(isFolder){
				shareType = 5;
			} else {
				shareType = 4;
			}
		}
		return shareType;
	}

	@Override
	public void onClick(View view) {}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShareAdapter.GridHolder gridHolder = (ShareAdapter.GridHolder) view.getTag();
		// Taps on items whose icon is disabled are ignored, and the dialog stays open.
		if (gridHolder.getPopup_share_item_rl_icon().isEnabled()) {
			ShareFileHandle shareFileHandle;
			FileNode fileNode = getFileNodeFromNodes();
			// Locality comes from getFileNodeFromNodes, so with several nodes it is read from the
			// fileNode field, not from the list entries.
			if (fileNode.isFileIsLocal()) {
				// The handler gets the whole list for several nodes, the single entry for one, and
				// the fileNode field when the list is empty.
				if (fileNodes.size() > 1){
					shareFileHandle = new ShareFileLocalHandle(context, fileNodes);
				} else if (fileNodes.size() == 1){
					shareFileHandle = new ShareFileLocalHandle(context, fileNodes.get(0));
				} else{
					shareFileHandle = new ShareFileLocalHandle(context, fileNode);
				}
			} else {
				if (fileNodes.size() > 1){
					shareFileHandle = new ShareFileDeviceHandle(context, fileNodes);
				} else if (fileNodes.size() == 1){
					shareFileHandle = new ShareFileDeviceHandle(context, fileNodes.get(0));
				} else{
					shareFileHandle = new ShareFileDeviceHandle(context, fileNode);
				}
			}

			shareFileHandle.share(position, adapter.getShareType(), shareFrom);
			dismiss();
		}
	}

	/**
	 * A single list entry takes priority over the field. With zero or several entries the result
	 * falls back to fileNode.
	 */
	private FileNode getFileNodeFromNodes() {
		FileNode fileNode;
		if (fileNodes.size() == 1) {
			fileNode = fileNodes.get(0);
		} else {
			fileNode = this.fileNode;
		}
		return fileNode;
	}


	public FileNode getFileNode() {
		return fileNode;
	}

	/**
	 * Changes the node used when the list is empty or has several entries. The grid type chosen in
	 * initView is not recomputed.
	 */
	public void setFileNode(FileNode fileNode) {
		this.fileNode = fileNode;
	}
}

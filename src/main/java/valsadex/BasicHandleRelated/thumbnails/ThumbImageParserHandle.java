/*
 * Singleton that walks a FileNodeArrayManage range one file at a time and finds nodes that need a
 * thumbnail but have neither a local thumbnail nor a local default one. It hands each such node to
 * a local or a device generator. Each search pass runs on a fresh thread through
 * ThumbImageParserThreadHandle. When the generator reports back through
 * finishGeneThumbImageForFile, another thread starts the next pass, so the chain ends only when a
 * pass finds nothing or the handler is cleared. The array, range, rule, current index and flags
 * are shared between callers and these threads under mNodeArrayReadLock.
 */
package valsadex.BasicHandleRelated.thumbnails;

import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.SelvoTro.basicframe.interfaces.IThumbImageParserHandle;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThumbImageParserHandle 
		implements IThumbImageParserHandle{
	/**
	 * Any optRule value other than OptOrderRuleForSequence is treated as the loop rule by the else
	 * branches below.
	 */
	public static final int OptOrderRuleForSequence = 1;	//顺序
	public static final int OptOrderRuleForLoop     = 2;	//循环
	
	private static ThumbImageParserHandle sharedThumbImageHandle = null;
	private static Lock   reentantLock = new ReentrantLock();
    private boolean m_bAlterFileArrayFlag = false;		//	如果增加了文件数据
    /**
     * True while a chain of passes is running; beginHandleThumbImageProcess starts a thread only
     * when it is false, and a pass that finds nothing clears it.
     */
    private boolean m_bBeginWorkThread    = false;
    /**
     * When true, beginThumbImageHandle starts no generation and the chain stops.
     */
    private boolean isFinishThumbHandler  = false;

    /**
     * Set only when findNeedMakeFileNodeForRange finds a file; the next pass starts just after it,
     * and the finish callback reports it to the page.
     */
    private int	currentHandleIndex;		//	当前正在处理的缩略图位置
    private int beginHandleIndex;		//	开始处理缩略图的位置
    private int endHandleIndex;			//	结束处理的位置
    private int optRule;				//	处理缩略图的方式
    
	private ThumbImageGenerateHandle thumbImageGenerateHandle = null;
	private IThumbImageHandleNotifyDelegate iDelegate = null;		//显示缩略图的页面委托队象
	private FileNodeArrayManage	fileNodeArrayManage = null;			//要处理缩略图的文件数据
	private FileNode currentHandleFileNode = null;		//当前正在处理缩略图的文件
	
	/**
	 * 保护文件数据及处理状态的锁
	 */
	private Lock    mNodeArrayReadLock = new ReentrantLock();
	
	//	单件处理
	public static ThumbImageParserHandle getInstance(){
		if (sharedThumbImageHandle == null){
			try{
				reentantLock.lock();
				// Checked again under the lock so that two threads which both saw null do not each
				// build an instance.
				if (sharedThumbImageHandle == null){
					sharedThumbImageHandle = new ThumbImageParserHandle();
				}
			}finally{
				reentantLock.unlock();
			}
		}
		return sharedThumbImageHandle;
	}			
			    
    /**
     * 首次开始处理文件缩略图的过程
     * <p>@param   fileArrayManage -	要制作缩略图的数据集
     *              beginHandleIndex -	开始处理缩略图的坐标
     *              endHandleIndex -	结束处理的位置
     *              optRule -	处理缩略图的方式
     *              delegate -	显示缩略图的页面
     **/    
    @Override
    public void beginFileArrayThumbImagehandleProcess(FileNodeArrayManage fileArrayManage,
    												  int beginHandleIndex,
    												  int endHandleIndex,
    												  int optRule,
    												  Object delegate){
    	mNodeArrayReadLock.lock();
    	
    	// Makes the next pass start at beginHandleIndex instead of just after currentHandleIndex.
    	this.m_bAlterFileArrayFlag = true;
    	this.isFinishThumbHandler  = false;
    	
		this.fileNodeArrayManage   = fileArrayManage;
		this.beginHandleIndex      = beginHandleIndex;
		this.endHandleIndex        = endHandleIndex;
		
		this.optRule               = optRule; 
		// The delegate must implement IThumbImageHandleNotifyDelegate; any other type throws
		// ClassCastException here.
		this.iDelegate  		   = (IThumbImageHandleNotifyDelegate)delegate;
		
		// The lock is released before work starts; beginHandleThumbImageProcess takes it again
		// itself.
		mNodeArrayReadLock.unlock();		
		
		//	开始处理缩略图的过程
		beginHandleThumbImageProcess();
    }  
    
    /**
     * 修改处理缩略图的坐标范围
     * <p>@param   beginHandleIndex -	开始处理缩略图的坐标
     *              endHandleIndex -	结束处理的位置
     **/  
    @Override
    public void alterThumbImageHandleValue(int beginHandleIndex,int endHandleIndex){
    	// Only the range changes and no thread is started; the new values take effect at the next
    	// pass, which restarts at the new begin index.
    	mNodeArrayReadLock.lock();
    	
    	this.m_bAlterFileArrayFlag = true;		//	需要重新再刷新判断
    	this.beginHandleIndex = beginHandleIndex;
    	this.endHandleIndex	  = endHandleIndex;
    	
    	mNodeArrayReadLock.unlock();
    }
    
    /**
     * 开始处理缩略图的过程
     **/      
    @Override
    public void beginHandleThumbImageProcess(){
    	mNodeArrayReadLock.lock();
    	
    	if (this.m_bBeginWorkThread == false){
    		this.m_bBeginWorkThread = true;
    		
    		// Started with the lock held, so the new thread waits in beginThumbImageHandle until
    		// this method unlocks.
    		beginThreadForHandleThumbImage();
    	}
    	
    	mNodeArrayReadLock.unlock();
    }
    
    /**
     * 开启一个线程处理缩略图操作
     **/    
    private void beginThreadForHandleThumbImage(){
    	ThumbImageParserThreadHandle	threadHandle = new ThumbImageParserThreadHandle(this);
    	Thread thread = new Thread(threadHandle);
    	thread.start();
    }
    
    /**
     * 开始判断是否需要制作缩略图
     **/     
	public void beginThumbImageHandle(){
		int     startHandleIndex = 0;
		
		mNodeArrayReadLock.lock();
		
		if (fileNodeArrayManage == null){
			// Clearing the flag lets a later beginHandleThumbImageProcess start a new chain.
			m_bBeginWorkThread = false;
			
			mNodeArrayReadLock.unlock();
			return;
		}
		
		//	找到下一个开始发析的文件
    	if (m_bAlterFileArrayFlag){
    		m_bAlterFileArrayFlag = false;		//	重置
    		
    		startHandleIndex = beginHandleIndex;
    	}else{
    		// With the loop rule and 10 files, index 9 is followed by 0; the sequence rule gives
    		// 10, which lies outside any range that ends at index 9.
    		startHandleIndex = acceptNextMakeThumbFileIndex(currentHandleIndex);
    	}
    	
    	// A successful search has already set currentHandleFileNode, which the generation step
    	// reads; the generator is started while this lock is still held.
    	if (this.isFinishThumbHandler == false && acceptNextNeedMakeThumbFile(startHandleIndex)){
    		//	开始获取文件缩略图
    		beginGenerateThumbImageHandle();
    	}else{
    		// Nothing is left in range, or the handler was cleared, so the chain stops here.
    		m_bBeginWorkThread = false;
    	}
    	
    	mNodeArrayReadLock.unlock();
	}
	
	/**
     * 接受处理的过程
     **/  
	private void beginGenerateThumbImageHandle(){
		// Local files and device files get different generators; both receive this object so they
		// can call finishGeneThumbImageForFile.
		if (currentHandleFileNode.isFileIsLocal() == true){
			thumbImageGenerateHandle = new ThumbImageLocalGenerateHandle();
		}else{
			thumbImageGenerateHandle = new ThumbImageDeviceGenerateHandle();
		}
		
		thumbImageGenerateHandle.beginThreadToGenerateFileThumbImage(currentHandleFileNode,iDelegate,this); 
	}
	
	/**
     * 接受下一个开始处理的文件坐标 
     * <p>@param   nPrevIndex -	当前的坐标 
     **/  
	private	int acceptNextMakeThumbFileIndex(int nPrevIndex){
		int nMakeThumbFileArrayIndex = nPrevIndex;
		
		if (optRule == OptOrderRuleForSequence){
			nMakeThumbFileArrayIndex ++;
		}else{
			nMakeThumbFileArrayIndex ++;
			if (nMakeThumbFileArrayIndex >= fileNodeArrayManage.getFileNodeArray().size()){
				nMakeThumbFileArrayIndex = 0;
			}
		}
		return nMakeThumbFileArrayIndex;
	}
	
	/**
     * 接受下一个需要制作缩略图的文件
     * <p>@param  nStart -  开始的坐标
     **/  
	private boolean acceptNextNeedMakeThumbFile(int nStart){
		boolean isNeedMake = false;
		
		if (optRule == OptOrderRuleForSequence){
			isNeedMake = acceptNeedMakeThumbFileForSequenceRule(nStart);
		}else{
			isNeedMake = acceptFileNodeForLoopRule(nStart);
		}
		
		return isNeedMake;
	}
	
	/**
     * 循环的方式处理
     * <p>@param  nStart -  开始的坐标
     **/  
	private boolean acceptFileNodeForLoopRule(int nStart){
		boolean isNeedMake = false;
		//	根据首坐标和尾坐标
		
		if (beginHandleIndex <= endHandleIndex){
			// A range that does not wrap (begin <= end) is searched the same way as under the
			// sequence rule; begin > end means the range wraps past the array's end.
			isNeedMake = acceptNeedMakeThumbFileForSequenceRule(nStart);
		}else{
			isNeedMake = acceptNeedMakeThumbFileForLoopRule(nStart);
		}
		
		return isNeedMake;
	}
	
	/**
     * 顺序的方式检查从开始坐标到结束位置是否存在需要制作缩略图的文件
     * <p>@param  nStart -  开始的坐标
     **/  	
	private boolean acceptNeedMakeThumbFileForSequenceRule(int nStart){
		boolean isNeedMake = false;
		
		// A start outside begin..end gives false; for example, begin 3, end 7 and start 8 ends the
		// chain.
		if (nStart < beginHandleIndex || nStart > endHandleIndex){
			return isNeedMake;
		}

		isNeedMake = findNeedMakeFileNodeForRange(nStart,endHandleIndex);
				
		return isNeedMake;		
	}
	
	/**
     * 循环的方式检查（范围跨越数据集末尾）
     * <p>@param  nStart -  开始的坐标
     **/  
	private boolean acceptNeedMakeThumbFileForLoopRule(int nStart){
		boolean isNeedMake = false;
		
		if (nStart < beginHandleIndex && nStart > endHandleIndex){
			return isNeedMake;
		}
		//	根据nStart开始查询
		isNeedMake = findNeedMakeFileNodeForRange(nStart,fileNodeArrayManage.getFileNodeArray().size()-1);
		// For example, with size 10, begin 8, end 2 and start 9, index 9 is checked first and then
		// indices 0 to 2.
		if (isNeedMake == false){	//	执行补刀查询
			isNeedMake = findNeedMakeFileNodeForRange(0,endHandleIndex);
		}
		
		return isNeedMake;
	}
	
	/**
     * 从开始的坐标到结束的坐标查找是否存在需要制作缩略图的文件
     * <p>@param  nStart, nEnd -开始和结束的坐标
     **/  
	private boolean findNeedMakeFileNodeForRange(int nStart,int nEnd){
		boolean isFind = false;
		
		// A negative start or an end past the last index yields false without searching; a start
		// greater than the end also finds nothing.
		if (nStart < 0 || nEnd >= this.fileNodeArrayManage.getFileNodeArray().size()){
			return isFind;
		}
		
		FileNode fileNode = null;
		
		for (int nIndex = nStart; nIndex <= nEnd; nIndex++){
			fileNode = this.fileNodeArrayManage.getObjectAtIndex(nIndex);
			// The search stops at the first missing node instead of skipping it.
			if (fileNode == null) return isFind;
			
			if (fileNode.isFileNeedMakeThumb() == true){
				if (fileNode.isExistFileThumbForLocal() == false && 
					fileNode.isExistFileDefaultThumbForLocal() == false){
					// These two assignments are the search's real output; the generator step and
					// the finish callback both read them.
					currentHandleIndex = nIndex;
					currentHandleFileNode = fileNode;
					
					isFind = true;
					break;		
				}
			}
		}
		
		return isFind;
	}
	
    /**
     * 完成处理一个文件缩略图的回调函数
     * <p>@param  isSuccess -	是否成功生成缩略图
     *			   showView -	显示的页面
     **/  	
	@Override
	public void finishGeneThumbImageForFile(boolean isSuccess,Object showView){
		// The refresh uses currentHandleIndex, the file found most recently; the next pass then
		// always starts on a new thread without checking m_bBeginWorkThread, which stays true
		// through the chain.
		if (isSuccess == true && showView != null){
			IThumbImageHandleNotifyDelegate iDelegate = (IThumbImageHandleNotifyDelegate)showView;
			iDelegate.refreshThumbImageShowForFileNode(currentHandleIndex);
		}
		
		//	继续判断下一个处理项
		beginThreadForHandleThumbImage();		
	}
	
    /**
     * 收回该类占用的资源
     **/  	
	public void dealloc(){
		// Drops references only; it takes no lock and leaves indices and flags unchanged.
		this.iDelegate = null;
		this.thumbImageGenerateHandle = null;
		this.fileNodeArrayManage = null;
		this.currentHandleFileNode = null;
	}	
	
	/**
     * 清理资剩源
     **/  	
	public void clearThumbImageHandlerData(){
		mNodeArrayReadLock.lock();
		
		this.thumbImageGenerateHandle = null;
		
		if (this.fileNodeArrayManage != null){
			// Clears the array manager's own data before the reference is dropped, so a pass that
			// runs later returns early on the null check.
			this.fileNodeArrayManage.clearPropertyInfo();
			this.fileNodeArrayManage = null;
		}
		
		this.currentHandleFileNode = null;
		this.beginHandleIndex      = 0;
		this.endHandleIndex        = 0;
		this.m_bAlterFileArrayFlag = true;
		// Stops any pass that runs before the next beginFileArrayThumbImagehandleProcess, which
		// resets the flag to false.
		this.isFinishThumbHandler  = true;
		this.iDelegate 			   = null;
		
		mNodeArrayReadLock.unlock();
	}

	public boolean isFinishThumbHandler() {
		return isFinishThumbHandler;
	}

	public void setFinishThumbHandler(boolean isFinishThumbHandler) {
		this.isFinishThumbHandler = isFinishThumbHandler;
	}	
}

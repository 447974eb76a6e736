/*
 * Checks a dotted IPv4 address or subnet mask string and returns true when it is invalid. It
 * rejects a trailing dot, requires exactly four fields, and checks each field, stopping at the
 * first bad one.
 */
package valsadex.BasicHandleRelated.common.utils;

public class IPAddresValid {
	
	public static boolean isStrError(String fieldInfo,boolean ismask){
		// String.split drops trailing empty fields, so "1.2.3.4." would give four fields; the
		// trailing-dot check catches that case. A null input throws here.
		String[] field = fieldInfo.toString().split("\\.");	
		boolean isError = isStringExistPoint(fieldInfo);
		if(!isError){
			if(field.length == 4){
				for(int i =0 ; i< field.length ; i++){
					isError = isFieldSizeError(field[i],i,ismask);
					if(isError){
						break;
					}
				}	
			}else{
				isError = true;
			}
		}
		return isError;
	}
	
	private static boolean isFieldSizeError(String fnum,int i,boolean ismask){
		boolean isError = true;
		if(!fnum.equals("")){
			if(fnum.length() > 1){//字符串长度大于1
				if(fnum.substring(0, 1).equalsIgnoreCase("0")){//第一位字符为0
					isError = true;
					return isError;
				}
			}
			if(fnum.length() > 3){
				isError = true;
				return isError;
			}
			
			try{
				int num = Integer.parseInt(fnum);
				if(ismask){//判断掩码合法性
					if(num < 0 || num > 255){
						isError = true;
					}else{
						isError = false;
					}
				}else{//判断IP合法性
					if(i == 0){
						if(num <= 0 || num > 255){
							isError = true;
						}else{
							isError = false;
						}
					}else if(i== 3){
						if(num <= 0 || num >= 255){
							isError = true;
						}else{
							isError = false;
						}
					}else{
						if(num < 0 || num > 255){
							isError = true;
						}else{
							isError = false;
						}
					}
				}
			}catch(Exception e){
				isError = true;
			}
		}
		return isError;
	}
	
	/**
	 * An empty string also counts as an error, since lastIndexOf gives -1, which equals length
	 * minus one.
	 */
	private static boolean isStringExistPoint(String str){
		boolean isError = false;
		int lastIdx = str.lastIndexOf(".");
        if(lastIdx == str.length()-1){
        	isError = true;
        }
        
		return isError;
	} 
	
	
}

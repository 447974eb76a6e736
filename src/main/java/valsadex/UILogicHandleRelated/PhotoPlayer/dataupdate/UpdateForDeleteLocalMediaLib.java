package valsadex.UILogicHandleRelated.PhotoPlayer.dataupdate;

import android.os.Environment;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;

public class UpdateForDeleteLocalMediaLib {

    /**
     * Method Name: updateDeleteLocalMediaLib <br>
     * Description:AcordSending deletePath, update for Media database. <br>
     * void
     */
    public void updateDeleteLocalMediaLib(String deletePath) {
        // 1. Get the Root Path of Deletepath.
        String rootPath = "/mnt/sdcard";
        // The "/mnt/sdcard" prefix is swapped for the device's external storage path. For example,
        // "/mnt/sdcard/a.jpg" becomes the external directory followed by "/a.jpg", so the path
        // matches what the media library stored.
        if (deletePath.contains(rootPath)) {
            String sRootPath = Environment.getExternalStorageDirectory().toString();
            int subLeng = rootPath.length();
            deletePath = sRootPath + deletePath.substring(subLeng);
        }

        // 2. Delete record in local sqlite Media lib.
        OperateLocalMedia.getInstance().updateDeleteMediaSqlite(WDApplication.getInstance().getApplicationContext(),
                deletePath);
    }

}

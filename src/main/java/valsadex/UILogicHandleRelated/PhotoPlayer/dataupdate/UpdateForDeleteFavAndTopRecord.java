package valsadex.UILogicHandleRelated.PhotoPlayer.dataupdate;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class UpdateForDeleteFavAndTopRecord {

    /** 
     * Method Name: deleteFav <br> 
     * Description: acord the deletePath,delete the record of the path in DB. <br>
     * @param deletePath
     *            void
     */
    public void deleteFav(String deletePath) {
        // The record is keyed on the current registered user, the path and the save type; a
        // different user's record for the same path is not touched.
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        // saveType 2 is what this method passes for the favourite record, and deleteTop passes 1;
        // both must match the values used when the records were saved.
        int saveType = 2;
        // 1. Is exist the record in DB.
        if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                .isExistRecord(userID, deletePath, saveType)) {
            SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                    .deleteDlnaFileInfoWithFileInfo(userID, deletePath, saveType);
        }
    }

    /** 
     * Method Name: deleteTop <br> 
     * Description: acord the deletePath,delete the record of the path in DB. <br>
     * @param deletePath
     *            void
     */
    public void deleteTop(String deletePath) {
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        int saveType = 1;
        // 1. Is exist the record in DB.
        if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                .isExistRecord(userID, deletePath, saveType)) {
            SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                    .deleteDlnaFileInfoWithFileInfo(userID, deletePath, saveType);
        }
    }

}

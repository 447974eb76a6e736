/*
 * Drives an SD card backup on the connected device and turns the command replies into calls on a
 * BackupSdCardInterface. The single instance registers itself as SettingsBackupCmdHandle's only
 * recall handler, so replies reach successRecall and errorRecall here. init must supply the
 * interface before any reply arrives, because both callbacks call it with no null check. A
 * successful start or stop reply (628) triggers a progress query (629). Each progress reply then
 * becomes a progress update, a failure, or a success with a destination path, and the UI can read
 * these values back.
 */
package valsadex.BasicHandleRelated.backup;

import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BackupSdCardSingleHandler implements WiFiCmdRecallHandle {

    private static BackupSdCardSingleHandler instance = null;
    private static Lock _lock = new ReentrantLock();

    private SettingsBackupCmdHandle backupSendCmdHandler;
    private BackupSdCardInterface _InterfaceHandler;

    /**
     * backup_status holds BACKUP_COPEFAIL after a failed progress reply, or, after errorRecall,
     * the raw start flag from the device's error reply.
     */
    public static final int BACKUP_SART = 0;
    public static final int BACKUP_FINISH = 1;
    public static final int BACKUP_COPEFAIL = 2;
    public static final int BACKUP_ALREADHAVE_BAKCUPFILE = 3;
    public static final int BACKUP_NOENOUGHSPACE = 4;
    public static final int BACKUP_NODISK = 5;
    public static final int BACKUP_NOSDCARD = 6;

    public static final String LAST_SDBACKUP_BACKUP_TIME = "lastsdcardbackuptimedata";
    public static final String LAST_SDBACKUP_BACKUP_TIME_FIELD = "lastsdcardbackuptime";

    private boolean isBackup = false;

    /**
     * -1 means nothing has been reported yet; both values change only through their setters.
     */
    private int backup_status = -1;
    private int backup_progress_value = -1;
    private String backup_destpath;

    /**
     * Checks without the lock first so later calls skip locking; the second check under the lock
     * stops two first callers from each building a handler.
     */
    public static BackupSdCardSingleHandler getInstance() {
        if (instance == null) {
            try {
                _lock.lock();
                if (instance == null) {
                    instance = new BackupSdCardSingleHandler();
                }
            } finally {
                _lock.unlock();
            }
        }

        return instance;
    }

    private BackupSdCardSingleHandler() {
        if (backupSendCmdHandler == null) {
            backupSendCmdHandler = SettingsBackupCmdHandle.getInstance();
            backupSendCmdHandler.setCmdRecallHandler(this);
        }
    }

    public void init(BackupSdCardInterface settingsBackup_SdCardBackup_Interface) {
        _InterfaceHandler = settingsBackup_SdCardBackup_Interface;
        // Another screen may have taken the one recall slot since the constructor ran.
        backupSendCmdHandler.setCmdRecallHandler(this);
    }

    // 1 starts the SD card backup, 0 stops it
    public void StartBackupSDCard() {
        backupSendCmdHandler.sendSetSDCardBackup(1);
    }

    public void StopBackupSDCard() {
        backupSendCmdHandler.sendSetSDCardBackup(0);
    }

    public void getBackupProgressValue() {
        backupSendCmdHandler.sendGetSDCardBackupProgress();
    }

    @Override
    public void successRecall(int commandSendID) {
        switch (commandSendID) {
            // start/stop backup answered: ask for the progress
            case 628:
                getBackupProgressValue();
                break;

            // backup progress
            case 629:
                SDBackupSchduleInfo _SDBackupSchduleInfo = backupSendCmdHandler.getmSDBackupSchduleInfo();
                // A start flag other than 1 reports progress: flag 0 with schedule 45 stores and
                // shows 45. With flag 1, a schedule of 1 to 97 (e.g. 50) counts as a failed copy,
                // while 0 or 98 and above counts as success.
                if (_SDBackupSchduleInfo.getStartflag() != 1) {
                    setBackup_progress_value(_SDBackupSchduleInfo.getSchdule());
                    _InterfaceHandler.updateSDCardBakcupProgressValue();
                } else if (_SDBackupSchduleInfo.getSchdule() > 0 && _SDBackupSchduleInfo.getSchdule() < 98) {
                    setBackup_status(BACKUP_COPEFAIL);
                    _InterfaceHandler.sdCardBackupFail();
                } else {
                    setBackup_destpath(_SDBackupSchduleInfo.getDest_path());
                    _InterfaceHandler.sdCardBackupSuccess();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void errorRecall(int commandSendID) {
        // For 628 and 629 this schedule info is the error reply's own; for other task types it
        // may be stale. It is null when no reply carried one.
        SDBackupSchduleInfo _SDBackupSchduleInfo = backupSendCmdHandler.getmSDBackupSchduleInfo();
        if (_SDBackupSchduleInfo != null) {
            int currentBackupType = _SDBackupSchduleInfo.getStartflag();
            // The start flag is stored as the status as is, so it may be a cause code rather than
            // one of the BACKUP_ constants.
            setBackup_status(currentBackupType);
        }
        // The UI hears of the failure even when no schedule info came, and the status then keeps
        // its old value.
        _InterfaceHandler.sdCardBackupFail();
    }

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean isBackup) {
        this.isBackup = isBackup;
    }

    public int getBackup_status() {
        return backup_status;
    }

    public void setBackup_status(int backup_status) {
        this.backup_status = backup_status;
    }

    public int getBackup_progress_value() {
        return backup_progress_value;
    }

    public void setBackup_progress_value(int backup_progress_value) {
        this.backup_progress_value = backup_progress_value;
    }

    public String getBackup_destpath() {
        return backup_destpath;
    }

    public void setBackup_destpath(String backup_destpath) {
        // Null and empty both store an empty string, so once set the getter never returns null;
        // before the first success it is still null.
        if (backup_destpath == null || backup_destpath.equals("")) {
            this.backup_destpath = "";
        } else {
            this.backup_destpath = backup_destpath;
        }
    }
}

/*
 * A single shared holder for the latest battery level and charging state, written through setters
 * and read through getters by other code. Values start at level 0 and not charging, and are kept
 * without any locking beyond the one guarding creation.
 */
package valsadex.UILogicHandleRelated.HomePage;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * function description:关于电量回掉数据存储
 * 单例模式
 */
public class PowerStatusSave {
    private boolean isCharge;
    private int powerStatus;
    private static PowerStatusSave powerStatusSave = null;
    private static Lock reentantLock = new ReentrantLock();

    /**
     * The constructor is public, so separately constructed instances can exist; values stored in
     * one of those are not visible through getInstance.
     */
    public PowerStatusSave() {
        super();
        powerStatus = 0;
        isCharge = false;
    }

    /**
     * Same double-checked creation as elsewhere: the lock is taken only while the shared instance
     * is still null, and the inner check keeps it to one.
     */
    public static PowerStatusSave getInstance() {
        if (powerStatusSave == null) {
            try {
                reentantLock.lock();
                if (powerStatusSave == null) {
                    powerStatusSave = new PowerStatusSave();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return powerStatusSave;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(int powerstatus) {
        this.powerStatus = powerstatus;
    }

    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean isCharge) {
        this.isCharge = isCharge;
    }
}

/*
 * Keeps the current user's temporary-worker, rob and deleted-employee lists in mGame.mDataPool in
 * step with a local database. Read methods replace a pool list with the rows stored for
 * mMine.mUserID. Add and job methods change the in-memory entry first, then queue a write by
 * numeric code on the client write queue. Delete and expiry methods remove from the list and call
 * the database directly. The constructor must run before any list call, and after destroy() both
 * references are null.
 */
package com.syribex.game.datasystem;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.local.Struct_Rob;
import com.syribex.game.data.struct.local.Struct_UserTmpWorker;
import com.syribex.game.datasystem.database.LocalDataBase;

public class LocalDataSystem {
    private Game mGame;
    public LocalDataBase mLocalDataBase;

    public LocalDataSystem(Game game) {
        mGame = game;
        
        // The database is built from the same Game, so it exists once the constructor returns;
        // every list method below uses it.
        mLocalDataBase = new LocalDataBase(mGame);
    }
    
    /**
     * The database is released through its own destroy before the reference is dropped; the null
     * check means a second destroy call does nothing.
     */
    public void destroy() {
        mGame = null;
        
        if (mLocalDataBase != null) {
            mLocalDataBase.destroy();
            mLocalDataBase = null;
        }
    }
    
    //MyTmpWorkerList-----------------------------------------------------------------------------
    public void readMyTmpWorkerList() {
        // Replaces the list object, so addMyTmpWorker and deleteMyTmpWorker then work on whatever
        // this stored.
        mGame.mDataPool.mMyTmpWorkerList = mLocalDataBase.readUserTmpWorkerList(mGame.mDataPool.mMine.mUserID);
    }
    
    public void addMyTmpWorker(String id, String name) {
        // Nothing happens unless canEmploy(50) passes; the same 50 is subtracted below, so
        // changing one amount means checking the other.
        if(mGame.mDataProcess.canEmploy(50)) {
            Struct_UserTmpWorker tmpWorker = new Struct_UserTmpWorker();
            tmpWorker.mPhoneNumOrWeiboSourceID = id;
            tmpWorker.mNameOrWeiboNickName = name;
            // Math.random() is in [0,1), so doubling and truncating gives 0 or 1, e.g. 0.73 → 1.46
            // → 1.
            tmpWorker.mSex = (int) (Math.random() * 2);
            // New workers start on job 0 with an empty start time and zero pay until
            // myTmpWorkerStartJob sets them.
            tmpWorker.mJobID = 0;
            tmpWorker.mJobStartingTime = "";
            tmpWorker.mJobPay = 0;
            
            mGame.mDataPool.mMyTmpWorkerList.add(tmpWorker);
            
            // Code 44 is the same code used by the start and end job updates; the row is queued
            // rather than written here.
            mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(44,
                        new Object[] { mGame.mDataPool.mMine.mUserID, tmpWorker });
            
            mGame.mShareSystem.employTmpWorkerShare(tmpWorker);
            
            // The -50 is the second argument; every other attribute delta is zero.
            mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, -50, 0, 0, 0, 0, 0, 0);
        }
    }
    
    public void myTmpWorkerStartJob(Struct_UserTmpWorker tmpWorker) {
        tmpWorker.mJobID = 1;
        // Stamped from the server date format, the same source the expiry checks compare against.
        tmpWorker.mJobStartingTime = Common.getServerFormatDate();
        tmpWorker.mJobPay = 200;
        
        mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(44,
                    new Object[] { mGame.mDataPool.mMine.mUserID, tmpWorker });
    }
    
    public void myTmpWorkerEndJob(Struct_UserTmpWorker tmpWorker) {
        // Only the job ID is reset; start time and pay keep their last values in memory and in the
        // queued row.
        tmpWorker.mJobID = 0;
        
        mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(44,
                new Object[] { mGame.mDataPool.mMine.mUserID, tmpWorker });
    }
    
    public void deleteMyTmpWorker(Struct_UserTmpWorker tmpWorker) {
        mGame.mDataPool.mMyTmpWorkerList.remove(tmpWorker);
        
        // The row is removed directly, not through the write queue, located by owner ID and
        // mPhoneNumOrWeiboSourceID.
        mLocalDataBase.deleteUserTmpWorker(mGame.mDataPool.mMine.mUserID, tmpWorker.mPhoneNumOrWeiboSourceID);
    }
    
    //RobList-------------------------------------------------------------------------------------
    public void readRobList() {
        mGame.mDataPool.mRobList = mLocalDataBase.readRobList(mGame.mDataPool.mMine.mUserID);
    }
    
    public void addRob(String userID) {
        // An existing entry for the same user is refreshed in place instead of duplicated, so
        // entries added only through here stay unique per user ID.
        Struct_Rob rob = mGame.mDataPool.getRob(userID);
        if(rob != null) {
            rob.mRobStartingTime = Common.getServerFormatDate();
        } else {
            rob = new Struct_Rob();
            rob.mRobUserID = userID;
            rob.mRobStartingTime = Common.getServerFormatDate();
            
            mGame.mDataPool.mRobList.add(rob);
        }
        
        // Both branches queue code 46 with the owner ID and the entry, so a refresh re-saves the
        // same user's row.
        mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(46, 
                new Object[] { mGame.mDataPool.mMine.mUserID, rob });
    }
    
    public void deleteRobExpired() {
        Struct_Rob rob;
        // Walks backwards so removing element i does not shift the indexes still to be visited.
        for(int i = mGame.mDataPool.mRobList.size() - 1; i >= 0; i--) {
            rob = mGame.mDataPool.mRobList.get(i);
            
            // Elapsed milliseconds become seconds and are compared with 60 × 60 = 3600; an entry
            // 3601 seconds old is removed, one exactly 3600 seconds old is kept.
            if((int)(Global.getElapsedTime(Common.getServerFormatDate(), rob.mRobStartingTime) / 1000) > (Struct_Rob.ROBPROTECTPERIOD * 60)) {
                // Struct_Rob has no equals override, so this removes the first occurrence of this
                // same object by identity.
                mGame.mDataPool.mRobList.remove(rob);
                mLocalDataBase.deleteRob(mGame.mDataPool.mMine.mUserID, rob.mRobUserID);
            }
        }
    }
    
    //DeleteEmployeeList-------------------------------------------------------------------------------------
    public void readDeleteEmployeeList() {
        // Replaces the list with rows stored for the current user.
        mGame.mDataPool.mDeleteEmployeeList = mLocalDataBase.readDeleteEmployeeList(mGame.mDataPool.mMine.mUserID);
    }
    
    public void addDeleteEmployee(String employeeID) {
        // A null time means no entry exists; an employee already listed is left untouched, so its
        // first time and expiry stand.
        String deleteEmployeeTime = mGame.mDataPool.getDeleteEmployeeTime(employeeID);
        if(deleteEmployeeTime == null) {
            // Each entry is a two-element array: index 0 the employee ID, index 1 the time added,
            // which the expiry check reads.
            String[] employee = new String[2];
            employee[0] = employeeID;
            employee[1] = Common.getServerFormatDate();
            
            mGame.mDataPool.mDeleteEmployeeList.add(employee);
            
            // Code 49 carries the ID and time as separate strings rather than the array.
            mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(49, 
                    new Object[] { mGame.mDataPool.mMine.mUserID, employee[0], employee[1] });
        }
    }
    
    public void deleteDeleteEmployeeExpired() {
        String[] employee;
        // Backwards for the same reason as deleteRobExpired, since entries are removed inside the
        // loop.
        for(int i = mGame.mDataPool.mDeleteEmployeeList.size() - 1; i >= 0; i--) {
            employee = mGame.mDataPool.mDeleteEmployeeList.get(i);
            
            // entries expire after four hours
            if((int)(Global.getElapsedTime(Common.getServerFormatDate(), employee[1]) / 1000) > 14400) {
                // Removes by index, unlike deleteRobExpired; an entry added 14401 seconds ago is
                // dropped here.
                mGame.mDataPool.mDeleteEmployeeList.remove(i);
                mLocalDataBase.deleteDeleteEmployee(mGame.mDataPool.mMine.mUserID, employee[0]);
            }
        }
    }
}

/*
 * Declares Room queries on broadcastcard, each scoped to one uid and, except the two deletes, to
 * rows whose pushTime is at or after curMonthAgo. Only queryValidType0Msgs treats disappear_time 0
 * as never expiring. The other validity queries require a non-zero disappear_time later than
 * currentTimeStamp, so a row with disappear_time 0 is never returned by queryValidNotType1Msgs,
 * queryMsgById or queryValidType1Msgs.
 */
package com.peltelin.driver.msg.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface HomeMsgDao {
    /**
     * msg_id is the primary key, so inserting a message whose msg_id already exists replaces the
     * stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMsg(HomeMsg homeFlowMessage);

    /**
     * Matches the stored row by its msg_id primary key; if no row has that id, nothing is written.
     */
    @Update
    void updateMsg(HomeMsg homeFlowMessage);

    /**
     * 查询当前账号下一个月内未过期的最新5条type为0的msg
     * disappear_time 为 0 代表不会过期，否则当前时间超过了消失时间就代表是过期消息
     */
    @Query("SELECT * FROM broadcastcard WHERE msg_type  = 0 AND ((disappear_time != 0 AND :currentTimeStamp < disappear_time ) OR disappear_time == 0) \n" +
            "AND pushTime >= :curMonthAgo AND uid = :mUid ORDER BY pushTime DESC LIMIT 5")
    List<HomeMsg> queryValidType0Msgs(long currentTimeStamp, long curMonthAgo, String mUid);

    /**
     * 查询当前账号下除type为1外的在disappear_time的有效期内的msg
     */
    @Query("SELECT * FROM broadcastcard WHERE msg_type != 1 AND disappear_time != 0 AND :currentTimeStamp < disappear_time AND pushTime >= :curMonthAgo AND uid = :mUid ORDER BY pushTime DESC")
    List<HomeMsg> queryValidNotType1Msgs(long currentTimeStamp, long curMonthAgo, String mUid);

    /**
     * 按msgId查询当前账号下在disappear_time的有效期内的msg
     */
    @Query("SELECT * FROM broadcastcard WHERE msg_id  = :msgId AND disappear_time != 0 AND :currentTimeStamp < disappear_time AND pushTime >= :curMonthAgo AND uid = :mUid LIMIT 1")
    HomeMsg queryMsgById(String msgId, long currentTimeStamp, long curMonthAgo, String mUid);

    /**
     * 查询当前账号下在disappear_time的有效期内的type为1的msg
     */
    @Query("SELECT * FROM broadcastcard WHERE msg_type  = 1 AND disappear_time != 0 AND :currentTimeStamp < disappear_time AND pushTime >= :curMonthAgo AND uid = :mUid ORDER BY pushTime DESC")
    List<HomeMsg> queryValidType1Msgs(long currentTimeStamp, long curMonthAgo, String mUid);

    /**
     * Both type and sub-type must match. Because of the msg_type != 0 guard, deleteByType(0,
     * anySubType, uid) removes nothing, so within this DAO type-0 rows are only trimmed by
     * deleteOldType0Msgs.
     */
    @Query("DELETE FROM broadcastcard WHERE msg_type = :msgType AND msg_sub_type = :msgSubType AND msg_type != 0 AND uid = :mUid")
    void deleteByType(int msgType, int msgSubType, String mUid);

    /**
     * 查询当前账号下一个月内指定type的消息
     */
    @Query("SELECT * FROM broadcastcard WHERE msg_type = :targetMsgType AND pushTime >= :curMonthAgo AND uid = :mUid ORDER BY pushTime DESC")
    List<HomeMsg> queryValidMsgsByType(long curMonthAgo, String mUid, int targetMsgType);

    /**
     * 当前账号下type为0的消息超过5条时，只保留最新的5条。
     */
    @Query("DELETE FROM broadcastcard WHERE (SELECT count(msg_id) FROM broadcastcard WHERE msg_type  = 0 AND uid = :mUid) > 5 \n" +
            "AND msg_id in (SELECT msg_id from broadcastcard WHERE msg_type  = 0 AND uid = :mUid ORDER BY pushTime DESC \n" +
            "limit (select count(msg_id) from broadcastcard WHERE msg_type  = 0 AND uid = :mUid) offset 5)")
    void deleteOldType0Msgs(String mUid);

    /**
     * Counts rows with read = 0 for the given type within the month window. Unlike the validity
     * queries, it does not look at disappear_time, so unread messages past their disappear time
     * are still counted.
     */
    @Query("SELECT COUNT(msg_id) FROM broadcastcard WHERE msg_type = :targetMsgType AND read = 0 AND pushTime >= :curMonthAgo AND uid = :mUid ORDER BY pushTime DESC")
    int countUnread(long curMonthAgo, String mUid, int targetMsgType);
}

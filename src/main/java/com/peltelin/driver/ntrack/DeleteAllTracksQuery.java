/*
 * Room shared statement that deletes every row of the track table. Room compiles the SQL once and
 * reuses it across executions.
 */
package com.peltelin.driver.ntrack;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllTracksQuery extends SharedSQLiteStatement {
    final TrackDaoImpl daoImpl;

    DeleteAllTracksQuery(TrackDaoImpl dao, RoomDatabase database) {
        super(database);
        this.daoImpl = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE  FROM track";
    }
}

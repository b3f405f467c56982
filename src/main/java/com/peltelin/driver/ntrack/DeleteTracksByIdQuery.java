/*
 * Room shared statement that deletes track rows whose id is at most the bound value, so binding
 * 120 removes every row with id up to 120 and keeps 121 onward.
 */
package com.peltelin.driver.ntrack;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteTracksByIdQuery extends SharedSQLiteStatement {
    final TrackDaoImpl daoImpl;

    DeleteTracksByIdQuery(TrackDaoImpl dao, RoomDatabase database) {
        super(database);
        this.daoImpl = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE  FROM track WHERE id <= ?";
    }
}

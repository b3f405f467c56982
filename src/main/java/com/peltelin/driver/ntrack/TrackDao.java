/*
 * Query contract over the table "track"; the track database supplies the implementation, and
 * TrackManager calls it from its track thread.
 */
package com.peltelin.driver.ntrack;

import java.util.List;

/**
 * Reads and writes the points of the table "track".
 */
public interface TrackDao {

    long[] insertAll(List<TrackEntity> trackList);

    long insert(TrackEntity track);

    /** Deletes every point up to and including the id. */
    int deleteById(long id);

    int deleteAll();

    /** The phone's points in the order they were stored; a negative limit means all. */
    List<TrackEntity> getTracksByPhone(String phone, long limit);

    TrackEntity getTrackByPhone(String phone);
}

/*
 * Stores and reads Height records, each tying a child id to a date-time and a height value,
 * through Room. Writes go through three adapters built in the constructor, which bind fields by
 * position and convert the Calendar to a nullable Long through the shared Converters instance.
 * Reads apply the reverse conversion to each row. Each read method binds its arguments at once and
 * returns a Single that queries and maps rows only when subscribed. The history, first-record and
 * latest-record queries differ only in sort direction and limit, so they agree on which record is
 * earliest, including where rows with a NULL date fall.
 */
package br.com.peldera.elianabebes.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.peldera.elianabebes.database.Converters;
import br.com.peldera.elianabebes.model.Height;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the Height table. Each write runs in its own transaction, and each read runs
 * when its Single is subscribed. History is oldest first; the latest record is newest first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HeightDAO_Impl implements HeightDAO {
  // The one database that all adapters, transactions and read callables here use.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Height> __insertionAdapterOfHeight;

  private final EntityDeletionOrUpdateAdapter<Height> __deletionAdapterOfHeight;

  private final EntityDeletionOrUpdateAdapter<Height> __updateAdapterOfHeight;

  // Shared by every adapter and every read, so a date is converted the same way in both
  // directions.
  private final Converters __converters = new Converters();

  public HeightDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeight = new EntityInsertionAdapter<Height>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, letting the database assign the key. Any other
        // id replaces the row that holds it, because of OR REPLACE.
        return "INSERT OR REPLACE INTO `Height` (`id`,`child_id`,`date_time`,`height`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Height value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        // A null timestamp from the converter is bound as SQL NULL rather than as a number, so a
        // missing date stays NULL in the table.
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindDouble(4, value.getHeight());
      }
    };
    this.__deletionAdapterOfHeight = new EntityDeletionOrUpdateAdapter<Height>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id only, so the date and height on the passed object are ignored.
        return "DELETE FROM `Height` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Height value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHeight = new EntityDeletionOrUpdateAdapter<Height>(__db) {
      @Override
      public String createQuery() {
        // The key is bound at positions 1 and 5 from the same getId, so the row keeps its key. An
        // id with no matching row changes nothing, and update then returns 0.
        return "UPDATE OR ABORT `Height` SET `id` = ?,`child_id` = ?,`date_time` = ?,`height` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Height value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        _tmp = __converters.calendarToTimestamp(value.getDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindDouble(4, value.getHeight());
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(final Height height) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new or replacing row. With id 0 this is the freshly assigned
      // key, and the code here does not write it back into the passed object.
      long _result = __insertionAdapterOfHeight.insertAndReturnId(height);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Height... height) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in within one transaction, so either every one is stored or, if any insert
      // throws, none is. The ids come back in argument order.
      List<Long> _result = __insertionAdapterOfHeight.insertAndReturnIdsList(height);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Height height) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 if a row with this id was removed, or 0 if none existed.
      _total +=__deletionAdapterOfHeight.handle(height);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Height height) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when the id is absent.
      _total +=__updateAdapterOfHeight.handle(height);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Height>> getAll() {
    final String _sql = "SELECT * FROM Height";
    // The statement is taken from Room's pool at call time. The table is read only when the Single
    // is subscribed, and again on each further subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Height>>() {
      @Override
      public List<Height> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          // Columns are looked up by name because SELECT * gives no fixed order. A column that is
          // missing throws here instead of being read from the wrong place.
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final List<Height> _result = new ArrayList<Height>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Height _item;
            _item = new Height();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            // The NULL check comes first because getLong reads a NULL column as 0, which would
            // reach the converter as a real timestamp instead of null.
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _item.setDateTime(_tmpDateTime);
            final double _tmpHeight;
            // getDouble has no null result, so a NULL height would read as 0.0.
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the statement back to the pool only once this callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Height>> getChildHeightHistory(final long childId) {
    // In SQLite, ascending order puts rows with a NULL date first, followed by dates from oldest
    // to newest. Rows with equal dates have no fixed order among themselves.
    final String _sql = "SELECT * FROM Height WHERE child_id = ? ORDER BY date_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The child id is bound now, at call time. Subscribing to the returned Single again re-runs
    // the query for the same child.
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<List<Height>>() {
      @Override
      public List<Height> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          // A child with no records gives an empty list. The single-record queries below fail
          // instead in that case.
          final List<Height> _result = new ArrayList<Height>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Height _item;
            _item = new Height();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _item.setDateTime(_tmpDateTime);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Height> getFirstHeightRecord(final long childId) {
    // Returns the oldest record for the child. Because SQLite sorts NULL before every value, a
    // record with no date is returned ahead of any dated one.
    final String _sql = "SELECT * FROM Height WHERE child_id = ? ORDER BY date_time ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<Height>() {
      @Override
      public Height call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final Height _result;
          // moveToFirst is false only when the child has no records. _result is then null, which
          // leads to the exception below.
          if(_cursor.moveToFirst()) {
            _result = new Height();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _result.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _result.setDateTime(_tmpDateTime);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            _result.setHeight(_tmpHeight);
          } else {
            _result = null;
          }
          if(_result == null) {
            // Thrown inside the callable, so it reaches the subscriber as the Single's error
            // rather than as a null item.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Height> getLatestHeightRecord(final long childId) {
    // Descending order puts NULL dates last. This returns the newest dated record, and an undated
    // one only when the child has no dated record.
    final String _sql = "SELECT * FROM Height WHERE child_id = ? ORDER BY date_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<Height>() {
      @Override
      public Height call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final Height _result;
          // With LIMIT 1 at most one row is present, so moveToFirst alone decides between a record
          // and the empty-result error.
          if(_cursor.moveToFirst()) {
            _result = new Height();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _result.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _result.setDateTime(_tmpDateTime);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            _result.setHeight(_tmpHeight);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Height>> getChildHeightByRange(final long childId, final Calendar startDate, final Calendar endDate) {
    // BETWEEN includes both ends: with start 100 and end 200 as timestamps, rows at 100 and at 200
    // both match. A start later than the end matches nothing. With no ORDER BY, rows come back in
    // no promised order.
    final String _sql = "SELECT * FROM Height WHERE child_id = ? AND date_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    final Long _tmp;
    // Both bounds are converted when this method runs, not at subscription, so later changes to
    // the passed Calendar objects do not alter the query.
    _tmp = __converters.calendarToTimestamp(startDate);
    // A null bound is bound as NULL, and any comparison with NULL is never true in SQL. So a
    // missing start or end gives an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1;
    _tmp_1 = __converters.calendarToTimestamp(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return RxRoom.createSingle(new Callable<List<Height>>() {
      @Override
      public List<Height> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          // An empty range produces an empty list, not an EmptyResultSetException.
          final List<Height> _result = new ArrayList<Height>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Height _item;
            _item = new Height();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            }
            final Calendar _tmpDateTime;
            _tmpDateTime = __converters.fromTimestamp(_tmp);
            _item.setDateTime(_tmpDateTime);
            final double _tmpHeight;
            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement, with its three bound arguments, to the pool when the callable is
        // collected.
        _statement.release();
      }
    });
  }
}

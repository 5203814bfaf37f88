/*
 * Maps BreastFeeding objects to rows of one table and back. Each object carries two Calendar
 * fields, start and end, and each is stored through the shared converter as a number that may be
 * NULL. Writes run at once on the calling thread, each in its own transaction, using statements
 * compiled once in the constructor. Reads bind their arguments immediately and query only when the
 * Single is subscribed. The list reads return an empty list when nothing matches, while the
 * latest-row read turns an empty result into an error. Only start_date_time is used to filter and
 * sort.
 */
package br.com.peldera.elianabebes.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.peldera.elianabebes.database.Converters;
import br.com.peldera.elianabebes.model.BreastFeeding;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the BreastFeeding table. Each write runs in its own transaction, and each read
 * runs when its Single is subscribed. breast holds a Breast value; end_date_time may be NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BreastFeedingDAO_Impl implements BreastFeedingDAO {
  // Every statement and transaction in this class runs against this one database.
  private final RoomDatabase __db;

  // Binds id, child_id, start_date_time, end_date_time, breast and obs to positions 1 to 6 for
  // each insert.
  private final EntityInsertionAdapter<BreastFeeding> __insertionAdapterOfBreastFeeding;

  // Matches rows by id alone; the other fields of the object passed to delete play no part.
  private final EntityDeletionOrUpdateAdapter<BreastFeeding> __deletionAdapterOfBreastFeeding;

  // Overwrites all six columns of the row whose id equals the object's id.
  private final EntityDeletionOrUpdateAdapter<BreastFeeding> __updateAdapterOfBreastFeeding;

  // Compiled once; deleteAll acquires it and releases it in finally so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared by the write binders and the read mappers, so both date columns are encoded and decoded
  // the same way.
  private final Converters __converters = new Converters();

  public BreastFeedingDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBreastFeeding = new EntityInsertionAdapter<BreastFeeding>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif, so SQLite picks the key. An existing nonzero
        // id makes OR REPLACE drop the stored row and write this one instead.
        return "INSERT OR REPLACE INTO `BreastFeeding` (`id`,`child_id`,`start_date_time`,`end_date_time`,`breast`,`obs`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BreastFeeding value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        // The converter may return null, which must go through bindNull because bindLong takes a
        // primitive.
        _tmp = __converters.calendarToTimestamp(value.getStartDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        // The end time is converted and bound on its own, so a null end is stored as NULL even
        // when the start is set.
        _tmp_1 = __converters.calendarToTimestamp(value.getEndDateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // breast is bound as a plain number with no null check.
        stmt.bindLong(5, value.getBreast());
        // A null note is stored as SQL NULL instead of being passed to bindString.
        if (value.getObs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getObs());
        }
      }
    };
    this.__deletionAdapterOfBreastFeeding = new EntityDeletionOrUpdateAdapter<BreastFeeding>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BreastFeeding` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BreastFeeding value) {
        // Only the key is bound, so rows are matched by id alone.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBreastFeeding = new EntityDeletionOrUpdateAdapter<BreastFeeding>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and update then leaves without marking the
        // transaction successful, so the change is rolled back.
        return "UPDATE OR ABORT `BreastFeeding` SET `id` = ?,`child_id` = ?,`start_date_time` = ?,`end_date_time` = ?,`breast` = ?,`obs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BreastFeeding value) {
        // Position 1 writes the object's own id and position 7 finds the row by that same value,
        // so the key is not changed by an update.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChildId());
        final Long _tmp;
        _tmp = __converters.calendarToTimestamp(value.getStartDateTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.calendarToTimestamp(value.getEndDateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        stmt.bindLong(5, value.getBreast());
        if (value.getObs() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getObs());
        }
        // The WHERE placeholder comes last; the earlier indexes must keep the SET list order.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, feedings of every child are removed.
        final String _query = "DELETE FROM BreastFeeding";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BreastFeeding breastFeeding) {
    // Throws when called inside a suspending Room transaction, where this blocking write is not
    // allowed to take the connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the row; for an object with id 0 this is the newly
      // assigned key.
      long _result = __insertionAdapterOfBreastFeeding.insertAndReturnId(breastFeeding);
      // Only after this call does endTransaction commit. If the insert throws, the call is skipped
      // and the row is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final BreastFeeding... breastFeeding) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole array, so one failing object undoes every earlier one.
      // The ids come back in array order.
      List<Long> _result = __insertionAdapterOfBreastFeeding.insertAndReturnIdsList(breastFeeding);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final BreastFeeding breastFeeding) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows removed, e.g. 1 for a stored id and 0 for an id that is not in the
      // table.
      _total +=__deletionAdapterOfBreastFeeding.handle(breastFeeding);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BreastFeeding breastFeeding) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // An object whose id is not stored changes nothing and yields 0; update never inserts.
      _total +=__updateAdapterOfBreastFeeding.handle(breastFeeding);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement goes back to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The returned count is the number of rows deleted, 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<BreastFeeding>> getBreastFeedingsFromChild(final long childId) {
    // SQLite treats NULL as smaller than any value, so descending order puts rows with no start
    // time at the end.
    final String _sql = "SELECT * FROM BreastFeeding WHERE child_id = ? ORDER BY start_date_time DESC";
    // Pooled query with one argument slot; childId is bound now, not at subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    // Each subscription runs this Callable again with the same bound statement and childId.
    return RxRoom.createSingle(new Callable<List<BreastFeeding>>() {
      @Override
      public List<BreastFeeding> call() throws Exception {
        // The cursor is used as returned, without a copy, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if its column is missing from the result, before any row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_time");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_time");
          final int _cursorIndexOfBreast = CursorUtil.getColumnIndexOrThrow(_cursor, "breast");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          // Sized from the row count; a child with no rows yields an empty list rather than an
          // error.
          final List<BreastFeeding> _result = new ArrayList<BreastFeeding>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BreastFeeding _item;
            _item = new BreastFeeding();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            // getLong cannot tell NULL from 0, so each date column is checked for NULL first, and
            // a missing date reaches the converter as null.
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDateTime);
            }
            final Calendar _tmpStartDateTime;
            _tmpStartDateTime = __converters.fromTimestamp(_tmp);
            _item.setStartDateTime(_tmpStartDateTime);
            final Long _tmp_1;
            // The end column has its own check, so a row with a start but a NULL end yields an
            // object whose end comes from fromTimestamp(null).
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDateTime);
            }
            final Calendar _tmpEndDateTime;
            _tmpEndDateTime = __converters.fromTimestamp(_tmp_1);
            _item.setEndDateTime(_tmpEndDateTime);
            final int _tmpBreast;
            _tmpBreast = _cursor.getInt(_cursorIndexOfBreast);
            _item.setBreast(_tmpBreast);
            final String _tmpObs;
            // A NULL obs comes back as null from getString, matching how insert stores a missing
            // note.
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _item.setObs(_tmpObs);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this Callable is garbage collected, since every
        // later subscription reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<BreastFeeding>> getBreastFeedingsFromChildInRange(final long childId, final long start, final long end) {
    // Only the start is tested, inclusive at both ends. With range 1000 to 2000, a feeding
    // starting at 900 and ending at 1500 is left out, while one starting at 2000 is kept. With no
    // ORDER BY, the rows come in SQLite's order.
    final String _sql = "SELECT * FROM BreastFeeding WHERE child_id = ? AND start_date_time BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    // Positions follow the placeholders from left to right: 1 childId, 2 lower bound, 3 upper
    // bound.
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    return RxRoom.createSingle(new Callable<List<BreastFeeding>>() {
      @Override
      public List<BreastFeeding> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_time");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_time");
          final int _cursorIndexOfBreast = CursorUtil.getColumnIndexOrThrow(_cursor, "breast");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          // A range with start greater than end matches no row and produces an empty list.
          final List<BreastFeeding> _result = new ArrayList<BreastFeeding>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BreastFeeding _item;
            _item = new BreastFeeding();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _item.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDateTime);
            }
            final Calendar _tmpStartDateTime;
            _tmpStartDateTime = __converters.fromTimestamp(_tmp);
            _item.setStartDateTime(_tmpStartDateTime);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDateTime);
            }
            final Calendar _tmpEndDateTime;
            _tmpEndDateTime = __converters.fromTimestamp(_tmp_1);
            _item.setEndDateTime(_tmpEndDateTime);
            final int _tmpBreast;
            _tmpBreast = _cursor.getInt(_cursorIndexOfBreast);
            _item.setBreast(_tmpBreast);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _item.setObs(_tmpObs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the three-slot statement to the pool once this Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<BreastFeeding> getLatestBreastFeedingsFromChild(final long childId) {
    // LIMIT 1 returns the row with the greatest start time; among rows tied on that value, any one
    // may be chosen.
    final String _sql = "SELECT * FROM BreastFeeding WHERE child_id = ? ORDER BY start_date_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return RxRoom.createSingle(new Callable<BreastFeeding>() {
      @Override
      public BreastFeeding call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_time");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_time");
          final int _cursorIndexOfBreast = CursorUtil.getColumnIndexOrThrow(_cursor, "breast");
          final int _cursorIndexOfObs = CursorUtil.getColumnIndexOrThrow(_cursor, "obs");
          final BreastFeeding _result;
          // False only when the child has no rows.
          if(_cursor.moveToFirst()) {
            _result = new BreastFeeding();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            _result.setChildId(_tmpChildId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDateTime);
            }
            final Calendar _tmpStartDateTime;
            _tmpStartDateTime = __converters.fromTimestamp(_tmp);
            _result.setStartDateTime(_tmpStartDateTime);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDateTime);
            }
            final Calendar _tmpEndDateTime;
            _tmpEndDateTime = __converters.fromTimestamp(_tmp_1);
            _result.setEndDateTime(_tmpEndDateTime);
            final int _tmpBreast;
            _tmpBreast = _cursor.getInt(_cursorIndexOfBreast);
            _result.setBreast(_tmpBreast);
            final String _tmpObs;
            _tmpObs = _cursor.getString(_cursorIndexOfObs);
            _result.setObs(_tmpObs);
          } else {
            _result = null;
          }
          if(_result == null) {
            // A Single cannot emit null, so a child with no breast feedings makes subscribers
            // receive EmptyResultSetException instead.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is held until this Callable is collected, so every resubscription
        // runs the same bound query.
        _statement.release();
      }
    });
  }
}

/*
 * Reads and writes Parents rows, each holding an id, name, email and picture path, through Room.
 * The constructor prepares adapters that copy a Parent's fields into positional parameters for
 * insert, delete and update. Each write method runs its adapter inside a transaction of its own.
 * Reads bind their argument immediately, put off the query until subscription, and map each row by
 * creating an empty Parent and filling it through setters. The lookups by email and by id each
 * emit one Parent or fail when nothing matches, while getAll emits a list that may be empty.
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

import br.com.peldera.elianabebes.model.Parent;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the Parents table. Each write runs in its own transaction, and each read runs
 * when its Single is subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParentDAO_Impl implements ParentDAO {
  // The database every statement, transaction and read here goes through.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Parent> __insertionAdapterOfParent;

  private final EntityDeletionOrUpdateAdapter<Parent> __deletionAdapterOfParent;

  private final EntityDeletionOrUpdateAdapter<Parent> __updateAdapterOfParent;

  public ParentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParent = new EntityInsertionAdapter<Parent>(__db) {
      @Override
      public String createQuery() {
        // nullif stores id 0 as NULL so the database picks the key. Any other id overwrites the
        // matching row because of OR REPLACE.
        return "INSERT OR REPLACE INTO `Parents` (`id`,`name`,`email`,`picture_path`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Parent value) {
        stmt.bindLong(1, value.getId());
        // Name, email and picture path are each optional: a null value becomes SQL NULL, since
        // bindString does not take null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getPicPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPicPath());
        }
      }
    };
    this.__deletionAdapterOfParent = new EntityDeletionOrUpdateAdapter<Parent>(__db) {
      @Override
      public String createQuery() {
        // Only the id of the passed Parent decides which row is removed.
        return "DELETE FROM `Parents` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Parent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfParent = new EntityDeletionOrUpdateAdapter<Parent>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 5 both come from getId, so the key stays fixed and only the other three
        // columns change. OR ABORT makes a constraint failure throw, so the transaction rolls
        // back.
        return "UPDATE OR ABORT `Parents` SET `id` = ?,`name` = ?,`email` = ?,`picture_path` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Parent value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getPicPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPicPath());
        }
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(final Parent parent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id written. With id 0 that is the newly assigned key, and the passed
      // Parent does not receive it here.
      long _result = __insertionAdapterOfParent.insertAndReturnId(parent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Parent... parent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every parent is inserted in one transaction, in argument order, and a failure in any
      // insert keeps none of them.
      List<Long> _result = __insertionAdapterOfParent.insertAndReturnIdsList(parent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Parent parent) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 if a row with this id was removed and 0 if none existed.
      _total +=__deletionAdapterOfParent.handle(parent);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Parent parent) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 0 when no parent has this id. No row is created in that case.
      _total +=__updateAdapterOfParent.handle(parent);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Parent>> getAll() {
    final String _sql = "SELECT * FROM Parents";
    // The statement is taken from Room's pool at call time. The rows are read only when the Single
    // is subscribed, on the subscribing thread.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Parent>>() {
      @Override
      public List<Parent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once before the loop and reused for every row. A missing column
          // throws instead of shifting values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_path");
          // Presized from the row count, so an empty table yields an empty list.
          final List<Parent> _result = new ArrayList<Parent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Parent _item;
            // Filled through setters rather than a constructor. getString returns null for a NULL
            // column, so absent fields stay null.
            _item = new Parent();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPicPath;
            _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
            _item.setPicPath(_tmpPicPath);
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
  public Single<Parent> getParentByEmail(final String email) {
    // If several parents share an email, LIMIT 1 keeps one of them. Which one is not fixed, since
    // there is no ORDER BY.
    final String _sql = "SELECT * FROM Parents WHERE email = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email binds NULL, and email = NULL is never true in SQL. So a null argument always
    // ends in EmptyResultSetException.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    return RxRoom.createSingle(new Callable<Parent>() {
      @Override
      public Parent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_path");
          final Parent _result;
          // moveToFirst is false when no parent has this email. _result is then set to null, which
          // the check below turns into an error.
          if(_cursor.moveToFirst()) {
            _result = new Parent();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpPicPath;
            _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
            _result.setPicPath(_tmpPicPath);
          } else {
            _result = null;
          }
          if(_result == null) {
            // Reaches the subscriber as the Single's error. A missing email is reported the same
            // way as a missing id in getParentById.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the statement back to the pool only when the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Parent> getParentById(final long id) {
    // Looks up a parent by key, with LIMIT 1 ending the read at the first match.
    final String _sql = "SELECT * FROM Parents WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound now. Any id with no row ends in the same EmptyResultSetException as an
    // unknown email.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<Parent>() {
      @Override
      public Parent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_path");
          final Parent _result;
          // Exactly one of two outcomes follows: a filled Parent from the first row, or null when
          // the cursor is empty.
          if(_cursor.moveToFirst()) {
            _result = new Parent();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpPicPath;
            _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
            _result.setPicPath(_tmpPicPath);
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
        // Releases the statement to the pool once the callable is garbage-collected, so
        // resubscribing reuses it until then.
        _statement.release();
      }
    });
  }
}

/*
 * Maps Child objects, each with an embedded BloodType, to rows of one table and back. Writes run
 * on the calling thread, each in its own transaction, using statements compiled once in the
 * constructor. insertChildWithWeightAndHeight instead wraps a multi-step body in one transaction,
 * so the writes it makes on this database commit or roll back together. Reads come in two styles.
 * Single queries run on subscription and keep their pooled statement until finalized, while
 * getChildByIdSync and getChildrenCountByParent run at once and release the statement in finally.
 * A missing row gives an error from getChildById, null from getChildByIdSync, and an empty list or
 * 0 elsewhere.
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
import br.com.peldera.elianabebes.model.BloodType;
import br.com.peldera.elianabebes.model.Child;
import br.com.peldera.elianabebes.model.Height;
import br.com.peldera.elianabebes.model.Weight;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the Children table. Each write runs in its own transaction, and each Single
 * read runs when subscribed. The blood type is stored on the row as blood_id and blood_type;
 * the interface's own bodies of getFavoriteChildByParent and insertChildWithWeightAndHeight
 * run through ChildDAO.DefaultImpls, the second inside one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildDAO_Impl implements ChildDAO {
  // The one database on which every statement is compiled and every transaction is opened,
  // including the wrapping transaction in insertChildWithWeightAndHeight.
  private final RoomDatabase __db;

  // Binds id, parent_id, name, sex, birth_date, picture_path, blood_id and blood_type to positions
  // 1 to 8 for each insert.
  private final EntityInsertionAdapter<Child> __insertionAdapterOfChild;

  // Matches rows by id alone; the other fields of the Child passed to delete are ignored.
  private final EntityDeletionOrUpdateAdapter<Child> __deletionAdapterOfChild;

  // Rewrites all eight columns of the row whose id equals the object's id.
  private final EntityDeletionOrUpdateAdapter<Child> __updateAdapterOfChild;

  // Compiled once; deleteAll acquires it and releases it in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Turns the birth date between Calendar and a stored number in both directions, so reads decode
  // what writes encoded.
  private final Converters __converters = new Converters();

  public ChildDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChild = new EntityInsertionAdapter<Child>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the key. A nonzero id that is
        // already stored makes OR REPLACE delete that row and insert this one.
        return "INSERT OR REPLACE INTO `Children` (`id`,`parent_id`,`name`,`sex`,`birth_date`,`picture_path`,`blood_id`,`blood_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Child value) {
        stmt.bindLong(1, value.getId());
        // parent_id is bound as a plain number, so a Child always carries some parent value; this
        // is the column the parent queries filter on.
        stmt.bindLong(2, value.getParentId());
        // A null name is stored as SQL NULL instead of being passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSex());
        final Long _tmp;
        // calendarToTimestamp may return null, which has to go through bindNull because bindLong
        // takes a primitive.
        _tmp = __converters.calendarToTimestamp(value.getBirthdate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // A missing picture path is stored as NULL.
        if (value.getPicPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPicPath());
        }
        // The BloodType is read once and split across positions 7 and 8: blood_id is always bound
        // as a number, while a null type string becomes NULL.
        final BloodType _tmpBloodType = value.getBloodType();
        stmt.bindLong(7, _tmpBloodType.getBlood_id());
        if (_tmpBloodType.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpBloodType.getType());
        }
      }
    };
    this.__deletionAdapterOfChild = new EntityDeletionOrUpdateAdapter<Child>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Children` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Child value) {
        // Only the key is bound, so the delete matches rows by id alone.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChild = new EntityDeletionOrUpdateAdapter<Child>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, and update then exits before marking
        // success, so nothing is committed.
        return "UPDATE OR ABORT `Children` SET `id` = ?,`parent_id` = ?,`name` = ?,`sex` = ?,`birth_date` = ?,`picture_path` = ?,`blood_id` = ?,`blood_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Child value) {
        // Position 1 writes the object's own id and position 9 finds the row by that same id, so
        // updates do not move a row to another key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSex());
        final Long _tmp;
        _tmp = __converters.calendarToTimestamp(value.getBirthdate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getPicPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPicPath());
        }
        final BloodType _tmpBloodType = value.getBloodType();
        stmt.bindLong(7, _tmpBloodType.getBlood_id());
        if (_tmpBloodType.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpBloodType.getType());
        }
        // The WHERE placeholder is bound last; the earlier indexes must keep the SET list order.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so children of every parent are removed.
        final String _query = "DELETE FROM Children";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Child child) {
    // Throws when the caller is inside a suspending Room transaction, where this blocking write is
    // not allowed to take the connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports; for a Child with id 0 this is the newly assigned key,
      // which later calls can use as the child id.
      long _result = __insertionAdapterOfChild.insertAndReturnId(child);
      // Marking success here is what lets endTransaction commit. If the insert throws, this is
      // skipped and the row is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Child... child) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers every Child passed, so a failure on any one of them undoes the
      // rest. The ids come back in argument order.
      List<Long> _result = __insertionAdapterOfChild.insertAndReturnIdsList(child);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Child child) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows removed, e.g. 1 when a row with that id existed and 0 when none
      // did.
      _total +=__deletionAdapterOfChild.handle(child);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Child child) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A Child whose id is not stored changes nothing and gives 0; no row is created.
      _total +=__updateAdapterOfChild.handle(child);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped because this method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Child getFavoriteChildByParent(final long parentId, final FavoritesDAO favoritesDAO) {
    // Runs the interface's own body with this object as the DAO, so the queries it makes come back
    // to this class. Unlike insertChildWithWeightAndHeight, no transaction is opened here.
    return ChildDAO.DefaultImpls.getFavoriteChildByParent(ChildDAO_Impl.this, parentId, favoritesDAO);
  }

  @Override
  public void insertChildWithWeightAndHeight(final Child child, final WeightDAO weightDAO,
      final HeightDAO heightDAO, final FavoritesDAO favoritesDAO, final Weight weight,
      final Height height) {
    // The transaction is opened before the body runs, so the transactions that this class's write
    // methods start inside it nest within it and commit only when this one is marked successful.
    __db.beginTransaction();
    try {
      // If any step of the body throws, setTransactionSuccessful is skipped and endTransaction
      // rolls back every write made on this database during the call, e.g. a child row inserted
      // before a later step failed.
      ChildDAO.DefaultImpls.insertChildWithWeightAndHeight(ChildDAO_Impl.this, child, weightDAO, heightDAO, favoritesDAO, weight, height);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Child>> getAll() {
    // No filter and no ORDER BY, so this returns the children of every parent in SQLite's order.
    final String _sql = "SELECT * FROM Children";
    // Pooled with zero argument slots, since nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Child>>() {
      @Override
      public List<Child> call() throws Exception {
        // The cursor is used without a copy, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if its column is absent from the result, before any row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
          final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_path");
          final int _cursorIndexOfBlood_id = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_type");
          // Sized from the row count; an empty table gives an empty list.
          final List<Child> _result = new ArrayList<Child>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Child _item;
            _item = new Child();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpSex;
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final Long _tmp;
            // getLong cannot tell NULL from 0, so a missing birth date reaches the converter as
            // null rather than as the number 0.
            if (_cursor.isNull(_cursorIndexOfBirthdate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBirthdate);
            }
            final Calendar _tmpBirthdate;
            _tmpBirthdate = __converters.fromTimestamp(_tmp);
            _item.setBirthdate(_tmpBirthdate);
            final String _tmpPicPath;
            _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
            _item.setPicPath(_tmpPicPath);
            final long _tmpBlood_id;
            _tmpBlood_id = _cursor.getLong(_cursorIndexOfBlood_id);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final BloodType _tmpBloodType;
            // BloodType is rebuilt from its two columns, so every Child read here has a non-null
            // BloodType even when blood_type is NULL and its type string is null.
            _tmpBloodType = new BloodType(_tmpBlood_id,_tmpType);
            _item.setBloodType(_tmpBloodType);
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
        // later subscription reuses it bound to the same arguments.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Child> getChildById(final long id) {
    final String _sql = "SELECT * FROM Children WHERE id = ?";
    // The id is bound now, so every subscription to the returned Single looks up the same child.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<Child>() {
      @Override
      public Child call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
          final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_path");
          final int _cursorIndexOfBlood_id = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_type");
          final Child _result;
          // moveToFirst is false only when no child has this id.
          if(_cursor.moveToFirst()) {
            _result = new Child();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final int _tmpSex;
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            _result.setSex(_tmpSex);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthdate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBirthdate);
            }
            final Calendar _tmpBirthdate;
            _tmpBirthdate = __converters.fromTimestamp(_tmp);
            _result.setBirthdate(_tmpBirthdate);
            final String _tmpPicPath;
            _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
            _result.setPicPath(_tmpPicPath);
            final long _tmpBlood_id;
            _tmpBlood_id = _cursor.getLong(_cursorIndexOfBlood_id);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final BloodType _tmpBloodType;
            _tmpBloodType = new BloodType(_tmpBlood_id,_tmpType);
            _result.setBloodType(_tmpBloodType);
          } else {
            _result = null;
          }
          if(_result == null) {
            // A Single cannot emit null, so an unknown id makes subscribers receive
            // EmptyResultSetException.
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
  public Child getChildByIdSync(final long id) {
    // Runs the same query as getChildById, but immediately and on the calling thread, which is
    // blocked until the row is read.
    final String _sql = "SELECT * FROM Children WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws when called inside a suspending Room transaction, where this blocking read may not
    // take the connection.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
      final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_path");
      final int _cursorIndexOfBlood_id = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_type");
      final Child _result;
      if(_cursor.moveToFirst()) {
        _result = new Child();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpSex;
        _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        _result.setSex(_tmpSex);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBirthdate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBirthdate);
        }
        final Calendar _tmpBirthdate;
        _tmpBirthdate = __converters.fromTimestamp(_tmp);
        _result.setBirthdate(_tmpBirthdate);
        final String _tmpPicPath;
        _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
        _result.setPicPath(_tmpPicPath);
        final long _tmpBlood_id;
        _tmpBlood_id = _cursor.getLong(_cursorIndexOfBlood_id);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final BloodType _tmpBloodType;
        _tmpBloodType = new BloodType(_tmpBlood_id,_tmpType);
        _result.setBloodType(_tmpBloodType);
      } else {
        // An unknown id yields null here instead of an error, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after use in finally, because no Callable holds on to this statement.
      _statement.release();
    }
  }

  @Override
  public int getChildrenCountByParent(final long parentId) {
    // COUNT(*) always returns exactly one row, so the value read is the count itself, e.g. 0 for a
    // parent with no children.
    final String _sql = "SELECT COUNT(*) FROM Children WHERE parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the single COUNT value, so no lookup by name is needed.
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor has no rows at all; the answer is then 0, the same as a
        // parent with no children.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled statement are given back before the count is returned, even
      // if reading it throws.
      _statement.release();
    }
  }

  @Override
  public Single<List<Child>> getAllChildrenByParent(final long parentId) {
    // No ORDER BY, so this parent's children come in SQLite's order; a parent with no children
    // gives an empty list.
    final String _sql = "SELECT * FROM Children WHERE parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    return RxRoom.createSingle(new Callable<List<Child>>() {
      @Override
      public List<Child> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
          final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_path");
          final int _cursorIndexOfBlood_id = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "blood_type");
          // Sized from the row count, which is 0 when the parent has no children.
          final List<Child> _result = new ArrayList<Child>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Child _item;
            _item = new Child();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpSex;
            _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthdate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBirthdate);
            }
            final Calendar _tmpBirthdate;
            _tmpBirthdate = __converters.fromTimestamp(_tmp);
            _item.setBirthdate(_tmpBirthdate);
            final String _tmpPicPath;
            _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
            _item.setPicPath(_tmpPicPath);
            final long _tmpBlood_id;
            _tmpBlood_id = _cursor.getLong(_cursorIndexOfBlood_id);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final BloodType _tmpBloodType;
            // Built from blood_id and blood_type, so each returned Child has a BloodType object
            // even when its type string is null.
            _tmpBloodType = new BloodType(_tmpBlood_id,_tmpType);
            _item.setBloodType(_tmpBloodType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the one-argument statement to the pool once this Callable is collected.
        _statement.release();
      }
    });
  }
}

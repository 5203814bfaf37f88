/*
 * Defines a fifteen-table SQLite schema for parents, children and per-child records such as
 * weight, height, sleep, diapers and feedings, and hands out one data-access object per DAO type
 * to the rest of the app. Room's open helper drives the lifecycle through the delegate built in
 * createOpenHelper: createAllTables builds the schema on a new file, onOpen turns on foreign keys
 * and starts invalidation tracking, and onValidateSchema compares every live table with the
 * expected shape before the database is used. The DAO getters build each implementation lazily,
 * once per database instance, with double-checked locking on volatile fields. clearAllTables
 * empties every table in one transaction and then checkpoints and compacts the file.
 */
package br.com.peldera.elianabebes.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.peldera.elianabebes.database.dao.AwakeningDAO;
import br.com.peldera.elianabebes.database.dao.AwakeningDAO_Impl;
import br.com.peldera.elianabebes.database.dao.BloodTypeDAO;
import br.com.peldera.elianabebes.database.dao.BloodTypeDAO_Impl;
import br.com.peldera.elianabebes.database.dao.BottleFeedingDAO;
import br.com.peldera.elianabebes.database.dao.BottleFeedingDAO_Impl;
import br.com.peldera.elianabebes.database.dao.BreastFeedingDAO;
import br.com.peldera.elianabebes.database.dao.BreastFeedingDAO_Impl;
import br.com.peldera.elianabebes.database.dao.ChildDAO;
import br.com.peldera.elianabebes.database.dao.ChildDAO_Impl;
import br.com.peldera.elianabebes.database.dao.DiaperDAO;
import br.com.peldera.elianabebes.database.dao.DiaperDAO_Impl;
import br.com.peldera.elianabebes.database.dao.DiaperStatusDAO;
import br.com.peldera.elianabebes.database.dao.DiaperStatusDAO_Impl;
import br.com.peldera.elianabebes.database.dao.FavoritesDAO;
import br.com.peldera.elianabebes.database.dao.FavoritesDAO_Impl;
import br.com.peldera.elianabebes.database.dao.FeedingHasIngredientsDAO;
import br.com.peldera.elianabebes.database.dao.FeedingHasIngredientsDAO_Impl;
import br.com.peldera.elianabebes.database.dao.HeightDAO;
import br.com.peldera.elianabebes.database.dao.HeightDAO_Impl;
import br.com.peldera.elianabebes.database.dao.IngredientsDAO;
import br.com.peldera.elianabebes.database.dao.IngredientsDAO_Impl;
import br.com.peldera.elianabebes.database.dao.ParentDAO;
import br.com.peldera.elianabebes.database.dao.ParentDAO_Impl;
import br.com.peldera.elianabebes.database.dao.SleepDAO;
import br.com.peldera.elianabebes.database.dao.SleepDAO_Impl;
import br.com.peldera.elianabebes.database.dao.SolidFeedingDAO;
import br.com.peldera.elianabebes.database.dao.SolidFeedingDAO_Impl;
import br.com.peldera.elianabebes.database.dao.WeightDAO;
import br.com.peldera.elianabebes.database.dao.WeightDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The base class declares the schema-independent machinery and the abstract DAO accessors; this
 * class supplies the concrete schema, validation, clearing and DAO construction that the
 * overridden hooks require.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class BabyDatabase_Impl extends BabyDatabase {
  // Cached DAO, null until its getter first runs. It is volatile so that a thread reading it as
  // non-null outside the lock also sees a fully constructed object, which the double-checked
  // getter depends on; every DAO field below follows the same rule.
  private volatile ParentDAO _parentDAO;

  private volatile ChildDAO _childDAO;

  private volatile WeightDAO _weightDAO;

  private volatile SleepDAO _sleepDAO;

  private volatile AwakeningDAO _awakeningDAO;

  private volatile BloodTypeDAO _bloodTypeDAO;

  private volatile DiaperDAO _diaperDAO;

  private volatile DiaperStatusDAO _diaperStatusDAO;

  private volatile FavoritesDAO _favoritesDAO;

  private volatile FeedingHasIngredientsDAO _feedingHasIngredientsDAO;

  private volatile IngredientsDAO _ingredientsDAO;

  private volatile SolidFeedingDAO _solidFeedingDAO;

  private volatile BottleFeedingDAO _bottleFeedingDAO;

  private volatile BreastFeedingDAO _breastFeedingDAO;

  private volatile HeightDAO _heightDAO;

  // Called by the base class while it is being initialised; the returned helper owns the single
  // connection that every DAO and transaction in this class uses.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is created with schema version 1. The two strings after it are the identity
    // hash, which is the same value written into room_master_table, and a legacy hash. On open,
    // Room compares the stored hash with them, and a mismatch at an unchanged version makes the
    // open fail instead of letting the DAOs run against an unknown schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs on a brand-new file, and again after dropAllTables during a destructive migration. IF
      // NOT EXISTS makes each statement harmless when the table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // picture_path is the only nullable column. Every other value must be supplied on insert,
        // or SQLite rejects the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Parents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `picture_path` TEXT)");
        // Deleting a parent cascades to its children once foreign keys are enabled in onOpen.
        // blood_id and blood_type are stored in each row with no foreign key to BloodType, so
        // changes to BloodType never reach existing children.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Children` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sex` INTEGER NOT NULL, `birth_date` INTEGER NOT NULL, `picture_path` TEXT, `blood_id` INTEGER NOT NULL, `blood_type` TEXT NOT NULL, FOREIGN KEY(`parent_id`) REFERENCES `Parents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Weight rows are removed automatically when their child is deleted. The same CASCADE rule
        // applies to SolidFeeding, BottleFeeding, BreastFeeding and Height below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Weight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_id` INTEGER NOT NULL, `date_time` INTEGER NOT NULL, `weight` REAL NOT NULL, FOREIGN KEY(`child_id`) REFERENCES `Children`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodType` (`blood_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blood_type` TEXT NOT NULL)");
        // end_datetime is nullable, so a Sleep row can be stored before its end time is known. obs
        // is NOT NULL, so callers must pass at least an empty string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sleep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_id` INTEGER NOT NULL, `start_datetime` INTEGER NOT NULL, `end_datetime` INTEGER, `obs` TEXT NOT NULL, FOREIGN KEY(`child_id`) REFERENCES `Children`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The foreign key uses NO ACTION on delete. With enforcement on, a Sleep row that still
        // has Awakenings rows cannot be deleted until those awakenings are removed first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Awakenings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sleep_id` INTEGER NOT NULL, `start_datetime` INTEGER NOT NULL, `end_datetime` INTEGER NOT NULL, FOREIGN KEY(`sleep_id`) REFERENCES `Sleep`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The child foreign key is NO ACTION, so a child with Diaper rows cannot be deleted until
        // those rows are gone. status_id, name and icon are plain columns copied into the row, not
        // a foreign key to DiaperStatus.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Diaper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_id` INTEGER NOT NULL, `datetime` INTEGER NOT NULL, `obs` TEXT NOT NULL, `status_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, FOREIGN KEY(`child_id`) REFERENCES `Children`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DiaperStatus` (`status_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL)");
        // The composite primary key allows each feeding–ingredient pair only once. The table
        // references SolidFeeding and Ingredients, which are created further down; SQLite resolves
        // foreign-key targets only when it enforces them, so the creation order here does not
        // matter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FeedingHasIngredients` (`feedingId` INTEGER NOT NULL, `ingredientId` INTEGER NOT NULL, PRIMARY KEY(`feedingId`, `ingredientId`), FOREIGN KEY(`feedingId`) REFERENCES `SolidFeeding`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`ingredientId`) REFERENCES `Ingredients`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ingredients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SolidFeeding` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_id` INTEGER NOT NULL, `date_time` INTEGER NOT NULL, `quantity` REAL NOT NULL, `obs` TEXT NOT NULL, FOREIGN KEY(`child_id`) REFERENCES `Children`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // quantity is declared INTEGER here but REAL in SolidFeeding. Validation checks each
        // declared type separately, so the two must stay as they are.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BottleFeeding` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_id` INTEGER NOT NULL, `start_date_time` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `type` INTEGER NOT NULL, `obs` TEXT NOT NULL, FOREIGN KEY(`child_id`) REFERENCES `Children`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BreastFeeding` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_id` INTEGER NOT NULL, `start_date_time` INTEGER NOT NULL, `end_date_time` INTEGER, `breast` INTEGER NOT NULL, `obs` TEXT NOT NULL, FOREIGN KEY(`child_id`) REFERENCES `Children`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Height` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_id` INTEGER NOT NULL, `date_time` INTEGER NOT NULL, `height` REAL NOT NULL, FOREIGN KEY(`child_id`) REFERENCES `Children`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // parent_id alone is the primary key, so each parent has at most one Favorites row, and a
        // second insert for the same parent conflicts. Deleting either the parent or the
        // referenced child removes the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorites` (`parent_id` INTEGER NOT NULL, `child_id` INTEGER NOT NULL, PRIMARY KEY(`parent_id`), FOREIGN KEY(`parent_id`) REFERENCES `Parents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`child_id`) REFERENCES `Children`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room's bookkeeping table. It is not listed in dropAllTables, clearAllTables or the
        // invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 together with INSERT OR REPLACE keeps exactly one hash row, overwriting
        // any earlier one. The value must stay equal to the first hash string passed to
        // RoomOpenHelper, or every later open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb68b631457f5c80731ffde1eeacc121')");
      }

      // Used when the configuration allows destructive migration: every entity table is dropped,
      // and createAllTables then rebuilds the schema empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Parents`");
        _db.execSQL("DROP TABLE IF EXISTS `Children`");
        _db.execSQL("DROP TABLE IF EXISTS `Weight`");
        _db.execSQL("DROP TABLE IF EXISTS `BloodType`");
        _db.execSQL("DROP TABLE IF EXISTS `Sleep`");
        _db.execSQL("DROP TABLE IF EXISTS `Awakenings`");
        _db.execSQL("DROP TABLE IF EXISTS `Diaper`");
        _db.execSQL("DROP TABLE IF EXISTS `DiaperStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `FeedingHasIngredients`");
        _db.execSQL("DROP TABLE IF EXISTS `Ingredients`");
        _db.execSQL("DROP TABLE IF EXISTS `SolidFeeding`");
        _db.execSQL("DROP TABLE IF EXISTS `BottleFeeding`");
        _db.execSQL("DROP TABLE IF EXISTS `BreastFeeding`");
        _db.execSQL("DROP TABLE IF EXISTS `Height`");
        _db.execSQL("DROP TABLE IF EXISTS `Favorites`");
        // mCallbacks holds the callbacks registered when the database was built, and it is null
        // when there are none. Each callback learns that all stored data was discarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so registered callbacks see the complete empty
      // schema.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration and validation have succeeded.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class, which uses it for transactions and for the
        // checks that need a live database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection so that observers registered through the
        // InvalidationTracker are notified when the tables listed in createInvalidationTracker are
        // written.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text-search sync triggers before migration SQL runs. The empty shadow-table
      // map in createInvalidationTracker shows that this schema declares no FTS tables of its own.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs to run after a migration for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after creation or migration. For each table it builds the expected TableInfo, reads
      // the live one and returns on the first mismatch. Room turns a false result into a failed
      // open whose message contains the Expected and Found dumps. Tables are checked in the same
      // order as createAllTables.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the table's column count. The map is keyed by column name, so
        // column order in the DDL does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsParents = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // means not part of it) and default value. Here id is INTEGER, NOT NULL, the sole key
        // column at position 1, with no default.
        _columnsParents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParents.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParents.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false to match the nullable picture_path in the DDL. If a migration made it
        // NOT NULL, equality would fail.
        _columnsParents.put("picture_path", new TableInfo.Column("picture_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the live Parents table must also have no foreign keys and no
        // indices to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysParents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParents = new TableInfo("Parents", _columnsParents, _foreignKeysParents, _indicesParents);
        // Reads the actual column, foreign-key and index definitions of the named table from the
        // open database.
        final TableInfo _existingParents = TableInfo.read(_db, "Parents");
        // Equality covers columns, foreign keys and indices. For example, a migration that added a
        // column or dropped the NOT NULL on email makes this branch return failure.
        if (! _infoParents.equals(_existingParents)) {
          // The message names the table and its model class and prints both definitions, so the
          // differing field can be found by comparing the two dumps.
          return new RoomOpenHelper.ValidationResult(false, "Parents(br.com.peldera.elianabebes.model.Parent).\n"
                  + " Expected:\n" + _infoParents + "\n"
                  + " Found:\n" + _existingParents);
        }
        // Children has eight columns, matching the DDL; blood_id and blood_type are ordinary NOT
        // NULL columns.
        final HashMap<String, TableInfo.Column> _columnsChildren = new HashMap<String, TableInfo.Column>(8);
        _columnsChildren.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildren.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildren.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildren.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildren.put("birth_date", new TableInfo.Column("birth_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildren.put("picture_path", new TableInfo.Column("picture_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildren.put("blood_id", new TableInfo.Column("blood_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildren.put("blood_type", new TableInfo.Column("blood_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildren = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, on-delete action, on-update action, local
        // columns and referenced columns. CASCADE on delete and NO ACTION on update mirror the
        // Children DDL exactly.
        _foreignKeysChildren.add(new TableInfo.ForeignKey("Parents", "CASCADE", "NO ACTION", Arrays.asList("parent_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesChildren = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildren = new TableInfo("Children", _columnsChildren, _foreignKeysChildren, _indicesChildren);
        final TableInfo _existingChildren = TableInfo.read(_db, "Children");
        if (! _infoChildren.equals(_existingChildren)) {
          return new RoomOpenHelper.ValidationResult(false, "Children(br.com.peldera.elianabebes.model.Child).\n"
                  + " Expected:\n" + _infoChildren + "\n"
                  + " Found:\n" + _existingChildren);
        }
        // Same check for Weight, where weight is REAL, so a migration that stored it as INTEGER
        // would fail here.
        final HashMap<String, TableInfo.Column> _columnsWeight = new HashMap<String, TableInfo.Column>(4);
        _columnsWeight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeight.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeight.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeight.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeight = new HashSet<TableInfo.ForeignKey>(1);
        // The CASCADE from Children must match the DDL; changing only one of the two breaks
        // validation on the next open.
        _foreignKeysWeight.add(new TableInfo.ForeignKey("Children", "CASCADE", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesWeight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeight = new TableInfo("Weight", _columnsWeight, _foreignKeysWeight, _indicesWeight);
        final TableInfo _existingWeight = TableInfo.read(_db, "Weight");
        if (! _infoWeight.equals(_existingWeight)) {
          return new RoomOpenHelper.ValidationResult(false, "Weight(br.com.peldera.elianabebes.model.Weight).\n"
                  + " Expected:\n" + _infoWeight + "\n"
                  + " Found:\n" + _existingWeight);
        }
        // BloodType's key column is blood_id rather than id, and the expected definition uses that
        // name.
        final HashMap<String, TableInfo.Column> _columnsBloodType = new HashMap<String, TableInfo.Column>(2);
        _columnsBloodType.put("blood_id", new TableInfo.Column("blood_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodType.put("blood_type", new TableInfo.Column("blood_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodType = new TableInfo("BloodType", _columnsBloodType, _foreignKeysBloodType, _indicesBloodType);
        final TableInfo _existingBloodType = TableInfo.read(_db, "BloodType");
        if (! _infoBloodType.equals(_existingBloodType)) {
          return new RoomOpenHelper.ValidationResult(false, "BloodType(br.com.peldera.elianabebes.model.BloodType).\n"
                  + " Expected:\n" + _infoBloodType + "\n"
                  + " Found:\n" + _existingBloodType);
        }
        final HashMap<String, TableInfo.Column> _columnsSleep = new HashMap<String, TableInfo.Column>(5);
        _columnsSleep.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("start_datetime", new TableInfo.Column("start_datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // end_datetime is the only nullable Sleep column, matching the DDL.
        _columnsSleep.put("end_datetime", new TableInfo.Column("end_datetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleep.put("obs", new TableInfo.Column("obs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleep = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSleep.add(new TableInfo.ForeignKey("Children", "CASCADE", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSleep = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleep = new TableInfo("Sleep", _columnsSleep, _foreignKeysSleep, _indicesSleep);
        final TableInfo _existingSleep = TableInfo.read(_db, "Sleep");
        if (! _infoSleep.equals(_existingSleep)) {
          return new RoomOpenHelper.ValidationResult(false, "Sleep(br.com.peldera.elianabebes.model.Sleep).\n"
                  + " Expected:\n" + _infoSleep + "\n"
                  + " Found:\n" + _existingSleep);
        }
        // Awakenings checks four NOT NULL columns, with end_datetime required here, unlike in
        // Sleep.
        final HashMap<String, TableInfo.Column> _columnsAwakenings = new HashMap<String, TableInfo.Column>(4);
        _columnsAwakenings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAwakenings.put("sleep_id", new TableInfo.Column("sleep_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAwakenings.put("start_datetime", new TableInfo.Column("start_datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAwakenings.put("end_datetime", new TableInfo.Column("end_datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAwakenings = new HashSet<TableInfo.ForeignKey>(1);
        // NO ACTION on both delete and update, matching the Awakenings DDL; a migration that adds
        // CASCADE here must also change this expectation.
        _foreignKeysAwakenings.add(new TableInfo.ForeignKey("Sleep", "NO ACTION", "NO ACTION", Arrays.asList("sleep_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAwakenings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAwakenings = new TableInfo("Awakenings", _columnsAwakenings, _foreignKeysAwakenings, _indicesAwakenings);
        final TableInfo _existingAwakenings = TableInfo.read(_db, "Awakenings");
        if (! _infoAwakenings.equals(_existingAwakenings)) {
          return new RoomOpenHelper.ValidationResult(false, "Awakenings(br.com.peldera.elianabebes.model.Awakening).\n"
                  + " Expected:\n" + _infoAwakenings + "\n"
                  + " Found:\n" + _existingAwakenings);
        }
        // Diaper expects seven columns, including the copied status fields.
        final HashMap<String, TableInfo.Column> _columnsDiaper = new HashMap<String, TableInfo.Column>(7);
        _columnsDiaper.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaper.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaper.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaper.put("obs", new TableInfo.Column("obs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaper.put("status_id", new TableInfo.Column("status_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaper.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaper.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiaper = new HashSet<TableInfo.ForeignKey>(1);
        // The child reference is NO ACTION on delete, unlike most per-child tables, which cascade.
        _foreignKeysDiaper.add(new TableInfo.ForeignKey("Children", "NO ACTION", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDiaper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiaper = new TableInfo("Diaper", _columnsDiaper, _foreignKeysDiaper, _indicesDiaper);
        final TableInfo _existingDiaper = TableInfo.read(_db, "Diaper");
        if (! _infoDiaper.equals(_existingDiaper)) {
          return new RoomOpenHelper.ValidationResult(false, "Diaper(br.com.peldera.elianabebes.model.Diaper).\n"
                  + " Expected:\n" + _infoDiaper + "\n"
                  + " Found:\n" + _existingDiaper);
        }
        // DiaperStatus uses status_id as its key column name.
        final HashMap<String, TableInfo.Column> _columnsDiaperStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsDiaperStatus.put("status_id", new TableInfo.Column("status_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaperStatus.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaperStatus.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiaperStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiaperStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiaperStatus = new TableInfo("DiaperStatus", _columnsDiaperStatus, _foreignKeysDiaperStatus, _indicesDiaperStatus);
        final TableInfo _existingDiaperStatus = TableInfo.read(_db, "DiaperStatus");
        if (! _infoDiaperStatus.equals(_existingDiaperStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "DiaperStatus(br.com.peldera.elianabebes.model.DiaperStatus).\n"
                  + " Expected:\n" + _infoDiaperStatus + "\n"
                  + " Found:\n" + _existingDiaperStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedingHasIngredients = new HashMap<String, TableInfo.Column>(2);
        // Primary-key positions 1 and 2 fix the composite key order as feedingId then
        // ingredientId; a table whose key lists them the other way round fails validation.
        _columnsFeedingHasIngredients.put("feedingId", new TableInfo.Column("feedingId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeedingHasIngredients.put("ingredientId", new TableInfo.Column("ingredientId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign keys are expected, both NO ACTION, one to SolidFeeding and one to
        // Ingredients.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedingHasIngredients = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysFeedingHasIngredients.add(new TableInfo.ForeignKey("SolidFeeding", "NO ACTION", "NO ACTION", Arrays.asList("feedingId"), Arrays.asList("id")));
        _foreignKeysFeedingHasIngredients.add(new TableInfo.ForeignKey("Ingredients", "NO ACTION", "NO ACTION", Arrays.asList("ingredientId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFeedingHasIngredients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedingHasIngredients = new TableInfo("FeedingHasIngredients", _columnsFeedingHasIngredients, _foreignKeysFeedingHasIngredients, _indicesFeedingHasIngredients);
        final TableInfo _existingFeedingHasIngredients = TableInfo.read(_db, "FeedingHasIngredients");
        if (! _infoFeedingHasIngredients.equals(_existingFeedingHasIngredients)) {
          return new RoomOpenHelper.ValidationResult(false, "FeedingHasIngredients(br.com.peldera.elianabebes.model.FeedingHasIngredients).\n"
                  + " Expected:\n" + _infoFeedingHasIngredients + "\n"
                  + " Found:\n" + _existingFeedingHasIngredients);
        }
        final HashMap<String, TableInfo.Column> _columnsIngredients = new HashMap<String, TableInfo.Column>(2);
        _columnsIngredients.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIngredients.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIngredients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIngredients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIngredients = new TableInfo("Ingredients", _columnsIngredients, _foreignKeysIngredients, _indicesIngredients);
        final TableInfo _existingIngredients = TableInfo.read(_db, "Ingredients");
        if (! _infoIngredients.equals(_existingIngredients)) {
          return new RoomOpenHelper.ValidationResult(false, "Ingredients(br.com.peldera.elianabebes.model.Ingredients).\n"
                  + " Expected:\n" + _infoIngredients + "\n"
                  + " Found:\n" + _existingIngredients);
        }
        // SolidFeeding expects quantity as REAL, whereas BottleFeeding below expects INTEGER.
        final HashMap<String, TableInfo.Column> _columnsSolidFeeding = new HashMap<String, TableInfo.Column>(5);
        _columnsSolidFeeding.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSolidFeeding.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSolidFeeding.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSolidFeeding.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSolidFeeding.put("obs", new TableInfo.Column("obs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSolidFeeding = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSolidFeeding.add(new TableInfo.ForeignKey("Children", "CASCADE", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSolidFeeding = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSolidFeeding = new TableInfo("SolidFeeding", _columnsSolidFeeding, _foreignKeysSolidFeeding, _indicesSolidFeeding);
        final TableInfo _existingSolidFeeding = TableInfo.read(_db, "SolidFeeding");
        if (! _infoSolidFeeding.equals(_existingSolidFeeding)) {
          return new RoomOpenHelper.ValidationResult(false, "SolidFeeding(br.com.peldera.elianabebes.model.SolidFeeding).\n"
                  + " Expected:\n" + _infoSolidFeeding + "\n"
                  + " Found:\n" + _existingSolidFeeding);
        }
        final HashMap<String, TableInfo.Column> _columnsBottleFeeding = new HashMap<String, TableInfo.Column>(6);
        _columnsBottleFeeding.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottleFeeding.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottleFeeding.put("start_date_time", new TableInfo.Column("start_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER type, matching the BottleFeeding DDL.
        _columnsBottleFeeding.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottleFeeding.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottleFeeding.put("obs", new TableInfo.Column("obs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBottleFeeding = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBottleFeeding.add(new TableInfo.ForeignKey("Children", "CASCADE", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBottleFeeding = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBottleFeeding = new TableInfo("BottleFeeding", _columnsBottleFeeding, _foreignKeysBottleFeeding, _indicesBottleFeeding);
        final TableInfo _existingBottleFeeding = TableInfo.read(_db, "BottleFeeding");
        if (! _infoBottleFeeding.equals(_existingBottleFeeding)) {
          return new RoomOpenHelper.ValidationResult(false, "BottleFeeding(br.com.peldera.elianabebes.model.BottleFeeding).\n"
                  + " Expected:\n" + _infoBottleFeeding + "\n"
                  + " Found:\n" + _existingBottleFeeding);
        }
        final HashMap<String, TableInfo.Column> _columnsBreastFeeding = new HashMap<String, TableInfo.Column>(6);
        _columnsBreastFeeding.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreastFeeding.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreastFeeding.put("start_date_time", new TableInfo.Column("start_date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // end_date_time is nullable, like end_datetime in Sleep.
        _columnsBreastFeeding.put("end_date_time", new TableInfo.Column("end_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreastFeeding.put("breast", new TableInfo.Column("breast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBreastFeeding.put("obs", new TableInfo.Column("obs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBreastFeeding = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBreastFeeding.add(new TableInfo.ForeignKey("Children", "CASCADE", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBreastFeeding = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBreastFeeding = new TableInfo("BreastFeeding", _columnsBreastFeeding, _foreignKeysBreastFeeding, _indicesBreastFeeding);
        final TableInfo _existingBreastFeeding = TableInfo.read(_db, "BreastFeeding");
        if (! _infoBreastFeeding.equals(_existingBreastFeeding)) {
          return new RoomOpenHelper.ValidationResult(false, "BreastFeeding(br.com.peldera.elianabebes.model.BreastFeeding).\n"
                  + " Expected:\n" + _infoBreastFeeding + "\n"
                  + " Found:\n" + _existingBreastFeeding);
        }
        // Height mirrors Weight's shape, with a REAL height column and a cascading child key.
        final HashMap<String, TableInfo.Column> _columnsHeight = new HashMap<String, TableInfo.Column>(4);
        _columnsHeight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeight.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeight.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeight.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeight = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHeight.add(new TableInfo.ForeignKey("Children", "CASCADE", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesHeight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeight = new TableInfo("Height", _columnsHeight, _foreignKeysHeight, _indicesHeight);
        final TableInfo _existingHeight = TableInfo.read(_db, "Height");
        if (! _infoHeight.equals(_existingHeight)) {
          return new RoomOpenHelper.ValidationResult(false, "Height(br.com.peldera.elianabebes.model.Height).\n"
                  + " Expected:\n" + _infoHeight + "\n"
                  + " Found:\n" + _existingHeight);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(2);
        // parent_id is the only key column (position 1); child_id has position 0, so the same
        // child may be the favourite of several parents.
        _columnsFavorites.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two cascading foreign keys are expected, to Parents and to Children.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysFavorites.add(new TableInfo.ForeignKey("Parents", "CASCADE", "NO ACTION", Arrays.asList("parent_id"), Arrays.asList("id")));
        _foreignKeysFavorites.add(new TableInfo.ForeignKey("Children", "CASCADE", "NO ACTION", Arrays.asList("child_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("Favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "Favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorites(br.com.peldera.elianabebes.model.Favorites).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // Reached only when all fifteen tables match, so the open continues and onOpen runs.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fb68b631457f5c80731ffde1eeacc121", "f3447cd60166fc575612f973f52fef88");
    // The helper configuration carries the app context, the database file name from the builder
    // configuration and the callback above, which receives every create, open and migrate event.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen when the database was built creates the helper. No file is opened here;
    // that happens on the first request for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose writes are reported to observers. There are no FTS shadow tables and
  // no views, so both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names in createAllTables. A new table left out of this list
    // would never trigger observer notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Parents","Children","Weight","BloodType","Sleep","Awakenings","Diaper","DiaperStatus","FeedingHasIngredients","Ingredients","SolidFeeding","BottleFeeding","BreastFeeding","Height","Favorites");
  }

  // Removes every row from every entity table while keeping the schema and the identity row in
  // room_master_table.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign-key checks are used from Android 5.0 (LOLLIPOP); older versions switch
    // enforcement off instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Every DELETE below runs in one transaction, so the tables are emptied together or not at
      // all.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `Parents`");
      _db.execSQL("DELETE FROM `Children`");
      _db.execSQL("DELETE FROM `Weight`");
      _db.execSQL("DELETE FROM `BloodType`");
      // Awakenings is emptied before Sleep, which its rows reference.
      _db.execSQL("DELETE FROM `Awakenings`");
      _db.execSQL("DELETE FROM `Sleep`");
      _db.execSQL("DELETE FROM `Diaper`");
      _db.execSQL("DELETE FROM `DiaperStatus`");
      _db.execSQL("DELETE FROM `FeedingHasIngredients`");
      _db.execSQL("DELETE FROM `Ingredients`");
      _db.execSQL("DELETE FROM `SolidFeeding`");
      _db.execSQL("DELETE FROM `BottleFeeding`");
      _db.execSQL("DELETE FROM `BreastFeeding`");
      _db.execSQL("DELETE FROM `Height`");
      _db.execSQL("DELETE FROM `Favorites`");
      // Marks success so that endTransaction commits. If any DELETE throws, this line is skipped
      // and the transaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // In finally so that the transaction is always closed, even when a DELETE fails.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint copies pending write-ahead-log pages into the main file. The cursor is
      // closed immediately because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If a caller's outer transaction is still open,
      // compaction is skipped and only the rows are gone.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the space freed by the deletes is returned to the filesystem.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. Suppose two threads both see null at the first check: the first
  // to take the lock constructs the DAO, and the second, once inside, sees the field is set and
  // returns the same instance. After that, calls return without locking.
  @Override
  public ParentDAO parentDAO() {
    if (_parentDAO != null) {
      return _parentDAO;
    } else {
      // The lock is the database object itself, which every DAO getter here shares, so creations
      // of different DAOs also wait on each other briefly.
      synchronized(this) {
        if(_parentDAO == null) {
          // The DAO receives this database and runs its queries on this database's connection.
          _parentDAO = new ParentDAO_Impl(this);
        }
        return _parentDAO;
      }
    }
  }

  // Same lazy, single-instance pattern as parentDAO, for the child DAO.
  @Override
  public ChildDAO childDAO() {
    if (_childDAO != null) {
      return _childDAO;
    } else {
      synchronized(this) {
        if(_childDAO == null) {
          _childDAO = new ChildDAO_Impl(this);
        }
        return _childDAO;
      }
    }
  }

  // Same pattern; the returned weight DAO is shared by all callers.
  @Override
  public WeightDAO weightDAO() {
    if (_weightDAO != null) {
      return _weightDAO;
    } else {
      synchronized(this) {
        if(_weightDAO == null) {
          _weightDAO = new WeightDAO_Impl(this);
        }
        return _weightDAO;
      }
    }
  }

  // Same pattern; the sleep DAO is created on first use only.
  @Override
  public SleepDAO sleepDAO() {
    if (_sleepDAO != null) {
      return _sleepDAO;
    } else {
      synchronized(this) {
        if(_sleepDAO == null) {
          _sleepDAO = new SleepDAO_Impl(this);
        }
        return _sleepDAO;
      }
    }
  }

  // Same pattern for the awakening DAO.
  @Override
  public AwakeningDAO awakeningDAO() {
    if (_awakeningDAO != null) {
      return _awakeningDAO;
    } else {
      synchronized(this) {
        if(_awakeningDAO == null) {
          _awakeningDAO = new AwakeningDAO_Impl(this);
        }
        return _awakeningDAO;
      }
    }
  }

  // Same pattern for the blood type DAO.
  @Override
  public BloodTypeDAO bloodTypeDAO() {
    if (_bloodTypeDAO != null) {
      return _bloodTypeDAO;
    } else {
      synchronized(this) {
        if(_bloodTypeDAO == null) {
          _bloodTypeDAO = new BloodTypeDAO_Impl(this);
        }
        return _bloodTypeDAO;
      }
    }
  }

  // Same pattern for the diaper DAO.
  @Override
  public DiaperDAO diaperDAO() {
    if (_diaperDAO != null) {
      return _diaperDAO;
    } else {
      synchronized(this) {
        if(_diaperDAO == null) {
          _diaperDAO = new DiaperDAO_Impl(this);
        }
        return _diaperDAO;
      }
    }
  }

  // Same pattern for the diaper status DAO.
  @Override
  public DiaperStatusDAO diaperStatusDAO() {
    if (_diaperStatusDAO != null) {
      return _diaperStatusDAO;
    } else {
      synchronized(this) {
        if(_diaperStatusDAO == null) {
          _diaperStatusDAO = new DiaperStatusDAO_Impl(this);
        }
        return _diaperStatusDAO;
      }
    }
  }

  // Same pattern for the favorites DAO.
  @Override
  public FavoritesDAO favoritesDAO() {
    if (_favoritesDAO != null) {
      return _favoritesDAO;
    } else {
      synchronized(this) {
        if(_favoritesDAO == null) {
          _favoritesDAO = new FavoritesDAO_Impl(this);
        }
        return _favoritesDAO;
      }
    }
  }

  // Same pattern for the join-table DAO that links feedings and ingredients.
  @Override
  public FeedingHasIngredientsDAO feedingHasIngredientsDAO() {
    if (_feedingHasIngredientsDAO != null) {
      return _feedingHasIngredientsDAO;
    } else {
      synchronized(this) {
        if(_feedingHasIngredientsDAO == null) {
          _feedingHasIngredientsDAO = new FeedingHasIngredientsDAO_Impl(this);
        }
        return _feedingHasIngredientsDAO;
      }
    }
  }

  // Same pattern for the ingredients DAO.
  @Override
  public IngredientsDAO ingredientsDAO() {
    if (_ingredientsDAO != null) {
      return _ingredientsDAO;
    } else {
      synchronized(this) {
        if(_ingredientsDAO == null) {
          _ingredientsDAO = new IngredientsDAO_Impl(this);
        }
        return _ingredientsDAO;
      }
    }
  }

  // Same pattern for the solid feeding DAO.
  @Override
  public SolidFeedingDAO solidFeedingDAO() {
    if (_solidFeedingDAO != null) {
      return _solidFeedingDAO;
    } else {
      synchronized(this) {
        if(_solidFeedingDAO == null) {
          _solidFeedingDAO = new SolidFeedingDAO_Impl(this);
        }
        return _solidFeedingDAO;
      }
    }
  }

  // Same pattern for the bottle feeding DAO.
  @Override
  public BottleFeedingDAO bottleFeedingDAO() {
    if (_bottleFeedingDAO != null) {
      return _bottleFeedingDAO;
    } else {
      synchronized(this) {
        if(_bottleFeedingDAO == null) {
          _bottleFeedingDAO = new BottleFeedingDAO_Impl(this);
        }
        return _bottleFeedingDAO;
      }
    }
  }

  // Same pattern for the breast feeding DAO.
  @Override
  public BreastFeedingDAO breastFeedingDAO() {
    if (_breastFeedingDAO != null) {
      return _breastFeedingDAO;
    } else {
      synchronized(this) {
        if(_breastFeedingDAO == null) {
          _breastFeedingDAO = new BreastFeedingDAO_Impl(this);
        }
        return _breastFeedingDAO;
      }
    }
  }

  // Same pattern for the height DAO, the last of the fifteen accessors.
  @Override
  public HeightDAO heightDAO() {
    if (_heightDAO != null) {
      return _heightDAO;
    } else {
      synchronized(this) {
        if(_heightDAO == null) {
          _heightDAO = new HeightDAO_Impl(this);
        }
        return _heightDAO;
      }
    }
  }
}

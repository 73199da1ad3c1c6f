/*
 * Opens the greenDAO database named gsa_main, creating the training data table on first creation
 * and migrating older schemas on upgrade.
 */
package db.gsa;

import android.content.Context;
import android.util.Log;

import com.melsanor.business.gsa.gsadao.DaoMaster;
import com.melsanor.business.gsa.gsadao.GsaTrainDataDao;

import org.greenrobot.greendao.database.Database;

public class GsaDbOpenHelper extends DaoMaster.OpenHelper {
    public GsaDbOpenHelper(Context context){
        super(context, "gsa_main");
        Log.d("GsaDbOpenHelper", "Create GsaDbOpenHelper");
    }

    public static void createPublicTables(Database db, boolean ifNotExists) {
        GsaTrainDataDao.createTable(db, ifNotExists);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("GsaDbOpenHelper", "Creating  GSA tables for schema version 2");
        // false means the CREATE has no IF NOT EXISTS guard, which suits a freshly created
        // database.
        createPublicTables(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("gsa_version", "onUpgrade  GSA tables for oldVersion:  " + oldVersion + "newVersion: " + newVersion);
        // Only an upgrade from version 1 alters the schema, adding the TRAINING_MODE text column;
        // any other old version leaves tables unchanged.
        switch (oldVersion) {
            case 1:
                Log.i("gsa_version", "ALTER TABLE");
                /**
                 * 添加训练模式字段
                 */
                db.execSQL("ALTER TABLE \"GSA_TRAIN_DATA\" ADD \"TRAINING_MODE\" TEXT");
                break;
            default:
                break;
        }
    }
}

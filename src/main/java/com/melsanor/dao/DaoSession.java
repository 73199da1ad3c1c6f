/*
 * Builds one database session that owns a data-access object for each of eighteen entity types and
 * hands them out through typed getters. The constructor takes a map of per-DAO config templates
 * and, for each template, clones it, gives the copy an identity scope of the requested kind, and
 * builds the DAO over that copy. It then registers each DAO under its entity class, so the generic
 * entity calls inherited from AbstractDaoSession can find the right DAO by entity type. The cloned
 * configs are the state that the DAOs and clear() share, and clear() empties the caches held in
 * them. All of this state is set once in the constructor and never reassigned afterwards.
 */
package com.melsanor.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * AbstractDaoSession keeps the registry from entity class to DAO and runs the generic operations
 * on it; this subclass fills that registry and adds typed access to each DAO.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the config templates, each holding this session's identity scope for
     * one DAO; clear() reaches the caches through these fields, not through the DAOs.
     */
    private final DaoConfig mivoViaDataDaoConfig;
    private final DaoConfig attitudeDaoConfig;
    private final DaoConfig chatMessageStateDaoConfig;
    private final DaoConfig groupColorListDaoConfig;
    private final DaoConfig groupColorUrlDaoConfig;
    private final DaoConfig groupCoverDaoConfig;
    private final DaoConfig groupRemindDaoConfig;
    private final DaoConfig homeDataDaoConfig;
    private final DaoConfig imgtxtDaoConfig;
    private final DaoConfig msgDraftDaoConfig;
    private final DaoConfig msgFailDaoConfig;
    private final DaoConfig teacherDaoConfig;
    private final DaoConfig tinyAIAudioEffectSetTableDaoConfig;
    private final DaoConfig tinyAIAudioPreEditDaoConfig;
    private final DaoConfig tinyCourseDaoConfig;
    private final DaoConfig tinyPlayActionDaoConfig;
    private final DaoConfig userTextDaoConfig;
    private final DaoConfig videoElementDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor over the matching config above and
     * returned unchanged by the getters below.
     */
    private final MivoViaDataDao mivoViaDataDao;
    private final AttitudeDao attitudeDao;
    private final ChatMessageStateDao chatMessageStateDao;
    private final GroupColorListDao groupColorListDao;
    private final GroupColorUrlDao groupColorUrlDao;
    private final GroupCoverDao groupCoverDao;
    private final GroupRemindDao groupRemindDao;
    private final HomeDataDao homeDataDao;
    private final ImgtxtDao imgtxtDao;
    private final MsgDraftDao msgDraftDao;
    private final MsgFailDao msgFailDao;
    private final TeacherDao teacherDao;
    private final TinyAIAudioEffectSetTableDao tinyAIAudioEffectSetTableDao;
    private final TinyAIAudioPreEditDao tinyAIAudioPreEditDao;
    private final TinyCourseDao tinyCourseDao;
    private final TinyPlayActionDao tinyPlayActionDao;
    private final UserTextDao userTextDao;
    private final VideoElementDao videoElementDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below; a missing key makes get
     * return null, and the following clone call throws NullPointerException, so no session is
     * built. The type argument picks the identity scope kind: IdentityScopeType.Session keeps
     * loaded entities cached by key within this session, while None turns that cache off.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database that every DAO of this session runs its statements against.
        super(db);

        // Cloning leaves the template in the map untouched, so two sessions built from the same
        // map each get their own identity scope instead of sharing one cache of entities.
        mivoViaDataDaoConfig = daoConfigMap.get(MivoViaDataDao.class).clone();
        // The scope is set on the copy before the DAO is built further down, because a DAO takes
        // its identity scope from its config when it is constructed.
        mivoViaDataDaoConfig.initIdentityScope(type);

        attitudeDaoConfig = daoConfigMap.get(AttitudeDao.class).clone();
        attitudeDaoConfig.initIdentityScope(type);

        chatMessageStateDaoConfig = daoConfigMap.get(ChatMessageStateDao.class).clone();
        chatMessageStateDaoConfig.initIdentityScope(type);

        groupColorListDaoConfig = daoConfigMap.get(GroupColorListDao.class).clone();
        groupColorListDaoConfig.initIdentityScope(type);

        groupColorUrlDaoConfig = daoConfigMap.get(GroupColorUrlDao.class).clone();
        groupColorUrlDaoConfig.initIdentityScope(type);

        groupCoverDaoConfig = daoConfigMap.get(GroupCoverDao.class).clone();
        groupCoverDaoConfig.initIdentityScope(type);

        groupRemindDaoConfig = daoConfigMap.get(GroupRemindDao.class).clone();
        groupRemindDaoConfig.initIdentityScope(type);

        homeDataDaoConfig = daoConfigMap.get(HomeDataDao.class).clone();
        homeDataDaoConfig.initIdentityScope(type);

        imgtxtDaoConfig = daoConfigMap.get(ImgtxtDao.class).clone();
        imgtxtDaoConfig.initIdentityScope(type);

        msgDraftDaoConfig = daoConfigMap.get(MsgDraftDao.class).clone();
        msgDraftDaoConfig.initIdentityScope(type);

        msgFailDaoConfig = daoConfigMap.get(MsgFailDao.class).clone();
        msgFailDaoConfig.initIdentityScope(type);

        teacherDaoConfig = daoConfigMap.get(TeacherDao.class).clone();
        teacherDaoConfig.initIdentityScope(type);

        tinyAIAudioEffectSetTableDaoConfig = daoConfigMap.get(TinyAIAudioEffectSetTableDao.class).clone();
        tinyAIAudioEffectSetTableDaoConfig.initIdentityScope(type);

        tinyAIAudioPreEditDaoConfig = daoConfigMap.get(TinyAIAudioPreEditDao.class).clone();
        tinyAIAudioPreEditDaoConfig.initIdentityScope(type);

        tinyCourseDaoConfig = daoConfigMap.get(TinyCourseDao.class).clone();
        tinyCourseDaoConfig.initIdentityScope(type);

        tinyPlayActionDaoConfig = daoConfigMap.get(TinyPlayActionDao.class).clone();
        tinyPlayActionDaoConfig.initIdentityScope(type);

        userTextDaoConfig = daoConfigMap.get(UserTextDao.class).clone();
        userTextDaoConfig.initIdentityScope(type);

        videoElementDaoConfig = daoConfigMap.get(VideoElementDao.class).clone();
        videoElementDaoConfig.initIdentityScope(type);

        // Each DAO gets its own config copy and a reference to this session, so the entities it
        // loads and the scope it uses stay bound to this session rather than to any other.
        mivoViaDataDao = new MivoViaDataDao(mivoViaDataDaoConfig, this);
        attitudeDao = new AttitudeDao(attitudeDaoConfig, this);
        chatMessageStateDao = new ChatMessageStateDao(chatMessageStateDaoConfig, this);
        groupColorListDao = new GroupColorListDao(groupColorListDaoConfig, this);
        groupColorUrlDao = new GroupColorUrlDao(groupColorUrlDaoConfig, this);
        groupCoverDao = new GroupCoverDao(groupCoverDaoConfig, this);
        groupRemindDao = new GroupRemindDao(groupRemindDaoConfig, this);
        homeDataDao = new HomeDataDao(homeDataDaoConfig, this);
        imgtxtDao = new ImgtxtDao(imgtxtDaoConfig, this);
        msgDraftDao = new MsgDraftDao(msgDraftDaoConfig, this);
        msgFailDao = new MsgFailDao(msgFailDaoConfig, this);
        teacherDao = new TeacherDao(teacherDaoConfig, this);
        tinyAIAudioEffectSetTableDao = new TinyAIAudioEffectSetTableDao(tinyAIAudioEffectSetTableDaoConfig, this);
        tinyAIAudioPreEditDao = new TinyAIAudioPreEditDao(tinyAIAudioPreEditDaoConfig, this);
        tinyCourseDao = new TinyCourseDao(tinyCourseDaoConfig, this);
        tinyPlayActionDao = new TinyPlayActionDao(tinyPlayActionDaoConfig, this);
        userTextDao = new UserTextDao(userTextDaoConfig, this);
        videoElementDao = new VideoElementDao(videoElementDaoConfig, this);

        // registerDao maps each entity class to its DAO. Inherited calls such as insert(entity)
        // look up the DAO by the entity's class, so an entity type left out of this list cannot be
        // handled through those generic calls even though its typed getter still works.
        registerDao(MivoViaData.class, mivoViaDataDao);
        registerDao(Attitude.class, attitudeDao);
        registerDao(ChatMessageState.class, chatMessageStateDao);
        registerDao(GroupColorList.class, groupColorListDao);
        registerDao(GroupColorUrl.class, groupColorUrlDao);
        registerDao(GroupCover.class, groupCoverDao);
        registerDao(GroupRemind.class, groupRemindDao);
        registerDao(HomeData.class, homeDataDao);
        registerDao(Imgtxt.class, imgtxtDao);
        registerDao(MsgDraft.class, msgDraftDao);
        registerDao(MsgFail.class, msgFailDao);
        registerDao(Teacher.class, teacherDao);
        registerDao(TinyAIAudioEffectSetTable.class, tinyAIAudioEffectSetTableDao);
        registerDao(TinyAIAudioPreEdit.class, tinyAIAudioPreEditDao);
        registerDao(TinyCourse.class, tinyCourseDao);
        registerDao(TinyPlayAction.class, tinyPlayActionDao);
        registerDao(UserText.class, userTextDao);
        registerDao(VideoElement.class, videoElementDao);
    }

    /**
     * Empties the identity scope of every config copy, so later loads read rows from the database
     * again instead of returning objects cached earlier in this session. The rows in the database
     * are left as they are, and the DAOs themselves stay usable after the call.
     */
    public void clear() {
        mivoViaDataDaoConfig.clearIdentityScope();
        attitudeDaoConfig.clearIdentityScope();
        chatMessageStateDaoConfig.clearIdentityScope();
        groupColorListDaoConfig.clearIdentityScope();
        groupColorUrlDaoConfig.clearIdentityScope();
        groupCoverDaoConfig.clearIdentityScope();
        groupRemindDaoConfig.clearIdentityScope();
        homeDataDaoConfig.clearIdentityScope();
        imgtxtDaoConfig.clearIdentityScope();
        msgDraftDaoConfig.clearIdentityScope();
        msgFailDaoConfig.clearIdentityScope();
        teacherDaoConfig.clearIdentityScope();
        tinyAIAudioEffectSetTableDaoConfig.clearIdentityScope();
        tinyAIAudioPreEditDaoConfig.clearIdentityScope();
        tinyCourseDaoConfig.clearIdentityScope();
        tinyPlayActionDaoConfig.clearIdentityScope();
        userTextDaoConfig.clearIdentityScope();
        videoElementDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single MivoViaDataDao of this session; every getter below likewise hands out the
     * same instance on each call rather than a new one.
     */
    public MivoViaDataDao getMivoViaDataDao() {
        return mivoViaDataDao;
    }

    public AttitudeDao getAttitudeDao() {
        return attitudeDao;
    }

    public ChatMessageStateDao getChatMessageStateDao() {
        return chatMessageStateDao;
    }

    public GroupColorListDao getGroupColorListDao() {
        return groupColorListDao;
    }

    public GroupColorUrlDao getGroupColorUrlDao() {
        return groupColorUrlDao;
    }

    public GroupCoverDao getGroupCoverDao() {
        return groupCoverDao;
    }

    public GroupRemindDao getGroupRemindDao() {
        return groupRemindDao;
    }

    public HomeDataDao getHomeDataDao() {
        return homeDataDao;
    }

    public ImgtxtDao getImgtxtDao() {
        return imgtxtDao;
    }

    public MsgDraftDao getMsgDraftDao() {
        return msgDraftDao;
    }

    public MsgFailDao getMsgFailDao() {
        return msgFailDao;
    }

    public TeacherDao getTeacherDao() {
        return teacherDao;
    }

    /**
     * The name matches the entity class TinyAIAudioEffectSetTable that this DAO is registered
     * under in the constructor.
     */
    public TinyAIAudioEffectSetTableDao getTinyAIAudioEffectSetTableDao() {
        return tinyAIAudioEffectSetTableDao;
    }

    public TinyAIAudioPreEditDao getTinyAIAudioPreEditDao() {
        return tinyAIAudioPreEditDao;
    }

    public TinyCourseDao getTinyCourseDao() {
        return tinyCourseDao;
    }

    public TinyPlayActionDao getTinyPlayActionDao() {
        return tinyPlayActionDao;
    }

    public UserTextDao getUserTextDao() {
        return userTextDao;
    }

    /**
     * Typed access avoids the cast that a lookup through the inherited registry would need; for
     * VideoElement, this getter and that registry lookup return the same object.
     */
    public VideoElementDao getVideoElementDao() {
        return videoElementDao;
    }

}

/*
 * Builds one database session holding five entity DAOs. The constructor gives each DAO its own
 * copy of the shared configuration with an identity scope of the requested type, then registers
 * the DAO under its entity class. The getters return those same DAO instances, and clear drops
 * every cached entity.
 */
package com.belvolor.common.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies, each owning the identity scope that clear empties.
     */
    private final DaoConfig chatlogsDaoConfig;
    private final DaoConfig questionsDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig zuimingsDaoConfig;
    private final DaoConfig cityDaoConfig;

    private final ChatlogsDao chatlogsDao;
    private final QuestionsDao questionsDao;
    private final NewsDao newsDao;
    private final ZuimingsDao zuimingsDao;
    private final CityDao cityDao;

    /**
     * daoConfigMap must hold an entry for all five DAO classes; a missing one makes get return
     * null and clone throw NullPointerException. Cloning keeps this session's identity scopes
     * apart from the map's templates.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        chatlogsDaoConfig = daoConfigMap.get(ChatlogsDao.class).clone();
        chatlogsDaoConfig.initIdentityScope(type);

        questionsDaoConfig = daoConfigMap.get(QuestionsDao.class).clone();
        questionsDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        zuimingsDaoConfig = daoConfigMap.get(ZuimingsDao.class).clone();
        zuimingsDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs get scopes, since each is handed its config and
        // this session.
        chatlogsDao = new ChatlogsDao(chatlogsDaoConfig, this);
        questionsDao = new QuestionsDao(questionsDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);
        zuimingsDao = new ZuimingsDao(zuimingsDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic calls reach the right
        // DAO.
        registerDao(Chatlogs.class, chatlogsDao);
        registerDao(Questions.class, questionsDao);
        registerDao(News.class, newsDao);
        registerDao(Zuimings.class, zuimingsDao);
        registerDao(City.class, cityDao);
    }
    
    /**
     * Afterwards, loads go back to the database instead of returning cached objects.
     */
    public void clear() {
        chatlogsDaoConfig.getIdentityScope().clear();
        questionsDaoConfig.getIdentityScope().clear();
        newsDaoConfig.getIdentityScope().clear();
        zuimingsDaoConfig.getIdentityScope().clear();
        cityDaoConfig.getIdentityScope().clear();
    }

    public ChatlogsDao getChatlogsDao() {
        return chatlogsDao;
    }

    public QuestionsDao getQuestionsDao() {
        return questionsDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public ZuimingsDao getZuimingsDao() {
        return zuimingsDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

}

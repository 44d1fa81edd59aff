/*
 * Runs the same Demo mapper operations against each pool in the example application and checks the
 * results by reading that pool's database directly through its DataSource bean. Before each test,
 * freshTables recreates the demo table in all six databases, so row counts are exact. The Pool
 * enum holds what differs between pools, and assertOnlyIn proves that a row reached one database
 * and none of the others.
 */
package com.welbetec.mybatis.plus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.core.config.GlobalConfig;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.GlobalConfigUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.spring.MybatisSqlSessionFactoryBean;
import com.itom.springbootapps.mapper.ItomDemoMapper;
import com.welbetec.ExampleApplication;
import com.welbetec.bm.pay.demo.mapper.PayDemoMapper;
import com.welbetec.bm.system.demo.mapper.SystemDemoMapper;
import com.welbetec.dm.ebike.demo.mapper.EbikeDemoMapper;
import com.welbetec.mybatis.plus.configuration.EbikeMybatisPlusConfig;
import com.welbetec.mybatis.plus.configuration.JobMybatisPlusConfig;
import com.welbetec.mybatis.plus.configuration.PayMybatisPlusConfig;
import com.welbetec.mybatis.plus.configuration.SystemMybatisPlusConfig;
import com.welbetec.mybatis.plus.handler.IesmsEntityMetaObjectHandler;
import com.xxl.job.admin.dao.JobDemoMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.mybatis.spring.MyBatisSystemException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The pools as the example application joins them, each on its own database of the local MariaDB.
 */
@SpringBootTest(classes = ExampleApplication.class)
class PoolsTest {

    /**
     * iesms is not listed here because it is reached only through its JdbcTemplate and the
     * hand-built factory tests.
     */
    enum Pool {
        EBIKE(EbikeDemoMapper.class, true, false),
        ITOM(ItomDemoMapper.class, false, true),
        JOB(JobDemoMapper.class, false, false),
        PAY(PayDemoMapper.class, true, false),
        SYSTEM(SystemDemoMapper.class, true, false);

        final Class<? extends DemoMapper> mapper;
        /**
         * When true, the test expects insert and update to fill the audit columns; when false, it
         * expects them left null.
         */
        final boolean filled;
        /**
         * Whether maps returned by selectRows keep a key for a column whose value is null.
         */
        final boolean keepsNullColumns;

        Pool(Class<? extends DemoMapper> mapper, boolean filled, boolean keepsNullColumns) {
            this.mapper = mapper;
            this.filled = filled;
            this.keepsNullColumns = keepsNullColumns;
        }

        /**
         * Lower-cased constant name, such as pay for PAY, used as the prefix of the pool's bean
         * names and as its key in DATABASES.
         */
        String bean() {
            return name().toLowerCase();
        }
    }

    /**
     * Package-visible so that PoolSwitchTest reuses it; order does not matter, since every use
     * loops over all entries.
     */
    static final List<String> DATABASES = Arrays.asList("ebike", "itom", "job", "pay", "system", "iesms");

    @Autowired
    ApplicationContext context;

    /**
     * Drop and create run on every database, so rows left by one test never change the counts of
     * the next.
     */
    @BeforeEach
    void freshTables() {
        for (String database : DATABASES) {
            jdbc(database).execute("drop table if exists demo");
            jdbc(database).execute(Demo.TABLE);
        }
    }

    /**
     * Looks up the DataSource bean named pool plus DataSource on each call, so an unknown pool
     * fails with a missing-bean error.
     */
    JdbcTemplate jdbc(String pool) {
        return new JdbcTemplate(context.getBean(pool + "DataSource", DataSource.class));
    }

    /**
     * Expects a count of 1 in the named database and 0 in each of the other five. The database
     * name is the failure message, so a row in the wrong place shows where it went.
     */
    void assertOnlyIn(String pool, Long id) {
        for (String database : DATABASES) {
            assertEquals(database.equals(pool) ? 1 : 0,
                    jdbc(database).queryForObject("select count(*) from demo where id = ?", Integer.class, id), database);
        }
    }

    /**
     * Package-visible so the other tests build their entities the same way; state is always
     * PAUSED, the enum's value 20.
     */
    static Demo demo(String name) {
        Demo demo = new Demo();
        demo.setName(name);
        demo.setState(Demo.State.PAUSED);
        return demo;
    }

    @ParameterizedTest
    @EnumSource(Pool.class)
    void insertLandsInItsOwnDatabaseWithItsFillAndEnumValue(Pool pool) {
        DemoMapper mapper = context.getBean(pool.mapper);
        // Taken before the insert, so any timestamp filled in during it must be at least this
        // value.
        long before = System.currentTimeMillis();
        Demo demo = demo("a");
        assertEquals(1, mapper.insert(demo));
        assertNotNull(demo.getId());
        assertOnlyIn(pool.bean(), demo.getId());

        // queryForMap needs exactly one row, which holds because freshTables emptied the table and
        // only one insert followed.
        Map<String, Object> row = jdbc(pool.bean()).queryForMap("select * from demo");
        // The column holds the enum's number 20, and selectById must turn it back into PAUSED.
        assertEquals(20, row.get("state"));
        assertEquals(Demo.State.PAUSED, mapper.selectById(demo.getId()).getState());
        // Filled pools write SYSTEM_INSERT into both creator and modifier, version 1 and an empty
        // invalider. Unfilled pools leave all of these null.
        assertEquals(pool.filled ? "SYSTEM_INSERT" : null, row.get("creator"));
        assertEquals(pool.filled ? "SYSTEM_INSERT" : null, row.get("modifier"));
        assertEquals(pool.filled ? 1 : null, row.get("version"));
        assertEquals(pool.filled ? "" : null, row.get("invalider"));
        // For an unfilled pool, gmt_create is null, so the expression is false and matches filled.
        assertEquals(pool.filled, row.get("gmt_create") != null && (Long) row.get("gmt_create") >= before);

        // Only id and name are set, so the update writes name plus whatever the fill adds; creator
        // must keep its insert value.
        Demo fresh = new Demo();
        fresh.setId(demo.getId());
        fresh.setName("b");
        assertEquals(1, mapper.updateById(fresh));
        row = jdbc(pool.bean()).queryForMap("select * from demo");
        assertEquals("b", row.get("name"));
        assertEquals(pool.filled ? "SYSTEM_INSERT" : null, row.get("creator"));
        assertEquals(pool.filled ? "SYSTEM_UPDATE" : null, row.get("modifier"));
        assertEquals(pool.filled, row.get("gmt_modified") != null && (Long) row.get("gmt_modified") >= before);
    }

    /**
     * Runs each pool's XML selectRows on a row with a null name; only ITOM's map may contain a
     * name key.
     */
    @ParameterizedTest
    @EnumSource(Pool.class)
    void xmlStatementRunsAndMapsKeepNullColumnsOnlyOnItom(Pool pool) {
        DemoMapper mapper = context.getBean(pool.mapper);
        // A null name gives the row a null column, which is the case the map check looks at.
        Demo demo = demo(null);
        mapper.insert(demo);
        List<Map<String, Object>> rows = mapper.selectRows();
        assertEquals(1, rows.size());
        assertEquals(demo.getId(), rows.get(0).get("id"));
        assertEquals(pool.keepsNullColumns, rows.get(0).containsKey("name"));
    }

    @ParameterizedTest
    @EnumSource(Pool.class)
    void pagesWithMysqlLimit(Pool pool) {
        DemoMapper mapper = context.getBean(pool.mapper);
        for (String name : new String[] {"c", "a", "b"}) {
            mapper.insert(demo(name));
        }
        // Sorted by name the rows are a, b, c; page 2 of size 2 skips two rows, so it holds only
        // c, and three rows in pages of two give 2 pages.
        IPage<Demo> page = mapper.selectPage(new Page<>(2, 2), new QueryWrapper<Demo>().orderByAsc("name"));
        assertEquals(3, page.getTotal());
        assertEquals(2, page.getPages());
        assertEquals(1, page.getRecords().size());
        assertEquals("c", page.getRecords().get(0).getName());
    }

    /**
     * Checks optimistic locking and the refusal of a delete with no condition on every pool.
     */
    @ParameterizedTest
    @EnumSource(Pool.class)
    void staleVersionAndDeleteWithoutWhereChangeNoRow(Pool pool) {
        DemoMapper mapper = context.getBean(pool.mapper);
        Demo demo = demo("a");
        // With a version of 5 set before insert, both reads below return version 5.
        demo.setVersion(5);
        mapper.insert(demo);
        Demo first = mapper.selectById(demo.getId());
        Demo stale = mapper.selectById(demo.getId());
        first.setName("b");
        // The update matches version 5 and raises it to 6, and the test expects the entity to show
        // 6 afterwards.
        assertEquals(1, mapper.updateById(first));
        assertEquals(6, first.getVersion());
        stale.setName("c");
        // The stale copy still carries version 5, which no longer matches the row, so no row
        // changes.
        assertEquals(0, mapper.updateById(stale));

        // A null wrapper means a delete with no where clause. The test expects it refused with
        // this message, leaving the row untouched, as the read below checks.
        MyBatisSystemException refused = assertThrows(MyBatisSystemException.class, () -> mapper.delete(null));
        assertTrue(refused.getMessage().contains("Prohibition of full table deletion"), refused.getMessage());
        Map<String, Object> row = jdbc(pool.bean()).queryForMap("select * from demo");
        assertEquals("b", row.get("name"));
        assertEquals(6, row.get("version"));
    }

    @ParameterizedTest
    @EnumSource(value = Pool.class, names = "SYSTEM", mode = EnumSource.Mode.EXCLUDE)
    void rollsBackThroughItsTransactionManager(Pool pool) {
        DemoMapper mapper = context.getBean(pool.mapper);
        // Uses the transaction manager bean named pool plus TransactionManager, so the insert must
        // run on that manager's connection for the rollback to reach it.
        TransactionTemplate transaction = new TransactionTemplate(
                context.getBean(pool.bean() + "TransactionManager", PlatformTransactionManager.class));
        transaction.executeWithoutResult(status -> {
            mapper.insert(demo("a"));
            status.setRollbackOnly();
        });
        // A count of 0 proves the mapper's insert joined this transaction rather than committing
        // on its own.
        assertEquals(0, jdbc(pool.bean()).queryForObject("select count(*) from demo", Integer.class));
    }

    @ParameterizedTest
    @ValueSource(strings = {"ebike", "itom", "job", "pay", "iesms"})
    void jdbcTemplateWritesAndReadsItsOwnDatabase(String pool) {
        JdbcTemplate template = context.getBean(pool + "JdbcTemplate", JdbcTemplate.class);
        // The insert goes through plain SQL, so the id is given explicitly, and the pool name as
        // the name identifies the row's origin.
        template.update("insert into demo (id, name) values (?, ?)", 7L, pool);
        assertEquals(pool, template.queryForObject("select name from demo where id = ?", String.class, 7L));
        assertOnlyIn(pool, 7L);
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void factoriesThatTurnTheBannerOffPrintNone(CapturedOutput output) throws Exception {
        DataSource dataSource = context.getBean("ebikeDataSource", DataSource.class);
        // The factory methods are called directly, outside Spring, on the ebike DataSource; their
        // results are discarded because only the printed output is checked.
        new EbikeMybatisPlusConfig().ebikeSqlSessionFactory(dataSource);
        new JobMybatisPlusConfig().jobSqlSessionFactory(dataSource);
        new PayMybatisPlusConfig().paySqlSessionFactory(dataSource);
        new SystemMybatisPlusConfig().systemSqlSessionFactory(dataSource);
        assertFalse(output.getOut().contains("|_  _ _|_. ___ _ |"));
    }

    /**
     * A mapper registered by hand on the factory below rather than one found by a pool's scan.
     */
    interface CallerMapper extends BaseMapper<Demo> {
    }

    /**
     * Builds a factory as a caller would, with its own configuration and a default GlobalConfig
     * carrying IesmsEntityMetaObjectHandler, and checks the fill that handler applies.
     */
    @Test
    void iesmsHandlerOnACallersFactory() throws Exception {
        MybatisSqlSessionFactoryBean bean = new MybatisSqlSessionFactoryBean();
        bean.setDataSource(context.getBean("ebikeDataSource", DataSource.class));
        bean.setConfiguration(new MybatisConfiguration());
        GlobalConfig globalConfig = GlobalConfigUtils.defaults();
        globalConfig.setMetaObjectHandler(new IesmsEntityMetaObjectHandler());
        bean.setGlobalConfig(globalConfig);
        SqlSessionFactory factory = bean.getObject();
        factory.getConfiguration().addMapper(CallerMapper.class);

        long before = System.currentTimeMillis();
        // openSession(true) autocommits, so the JdbcTemplate reads on another connection see each
        // write.
        try (SqlSession session = factory.openSession(true)) {
            CallerMapper mapper = session.getMapper(CallerMapper.class);
            Demo demo = demo("a");
            mapper.insert(demo);
            Map<String, Object> row = jdbc("ebike").queryForMap("select * from demo");
            // On insert the handler sets creator to IESMS_INSERT, modifier to empty, gmt_modified
            // to 0 and version to 1.
            assertEquals("IESMS_INSERT", row.get("creator"));
            assertEquals("", row.get("modifier"));
            assertEquals(0L, row.get("gmt_modified"));
            assertEquals(1, row.get("version"));

            // Only id and name are set, so after the update modifier and gmt_modified hold what
            // the handler filled in.
            Demo fresh = new Demo();
            fresh.setId(demo.getId());
            fresh.setName("b");
            mapper.updateById(fresh);
            row = jdbc("ebike").queryForMap("select * from demo");
            assertEquals("IESMS_UPDATE", row.get("modifier"));
            assertTrue((Long) row.get("gmt_modified") >= before);
        }
    }
}

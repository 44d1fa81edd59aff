/*
 * Builds the MyBatis-Plus session factory for the ebike pool and the SqlSessionTemplate that the
 * scanned ebike mappers call through. The factory method assembles a MybatisConfiguration, a
 * GlobalConfig with an auto-fill handler, an interceptor chain and the matched mapper XML, then
 * builds the factory in one step at the end; the template only wraps that factory. Both beans
 * reach ebikeDataSource by qualifier, so the pool is created before either.
 */
package com.welbetec.mybatis.plus.configuration;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.MybatisConfiguration;
import com.baomidou.mybatisplus.core.config.GlobalConfig;
import com.baomidou.mybatisplus.core.handlers.MybatisEnumTypeHandler;
import com.baomidou.mybatisplus.core.toolkit.GlobalConfigUtils;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.BlockAttackInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.baomidou.mybatisplus.extension.spring.MybatisSqlSessionFactoryBean;
import com.welbetec.mybatis.plus.handler.SystemEntityMetaObjectHandler;

import javax.sql.DataSource;

import org.apache.ibatis.logging.log4j2.Log4j2Impl;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Mapper interfaces under com.welbetec.dm.ebike packages named mapper are bound to
 * ebikeSqlSessionTemplate, so they run on the ebike pool.
 */
@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE+2)
@MapperScan(basePackages = "com.welbetec.dm.ebike.**.mapper.**", sqlSessionTemplateRef = "ebikeSqlSessionTemplate")
@ConditionalOnProperty(value = "spring.datasource.hikari.ebike.driver-class-name",havingValue = "com.mysql.cj.jdbc.Driver")
public class EbikeMybatisPlusConfig {

    //配置sqlSessionFactory
    @Bean(name = "ebikeSqlSessionFactory")
    @Qualifier("ebikeSqlSessionFactory")
    public SqlSessionFactory ebikeSqlSessionFactory(@Qualifier("ebikeDataSource")DataSource ebikeDataSource)
            throws Exception{
        MybatisSqlSessionFactoryBean bean = new MybatisSqlSessionFactoryBean();
        bean.setDataSource(ebikeDataSource);
        MybatisConfiguration configuration = new MybatisConfiguration();
        // Enums without their own handler go through MyBatis-Plus's enum handler, which maps the
        // field marked @EnumValue (or the IEnum value) to the column.
        configuration.setDefaultEnumTypeHandler(MybatisEnumTypeHandler.class);
        // SQL and MyBatis internal logging go to Log4j2.
        configuration.setLogImpl(Log4j2Impl.class);
        // 去掉logo
        GlobalConfig globalConfig = GlobalConfigUtils.getGlobalConfig(configuration);
        globalConfig.setBanner(false);
        // SystemEntityMetaObjectHandler is the auto-fill hook MyBatis-Plus calls on insert and
        // update for entity fields that declare a fill strategy; it is set only on this factory,
        // not on the job or itom factories.
        globalConfig.setMetaObjectHandler(new SystemEntityMetaObjectHandler());
        // The same GlobalConfig is stored on the configuration and handed to the bean, so both
        // refer to one set of settings when getObject builds the factory.
        GlobalConfigUtils.setGlobalConfig(configuration, globalConfig);
        bean.setGlobalConfig(globalConfig);
        bean.setConfiguration(configuration);
       //使用拦截器
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Inner interceptors run in the order added: optimistic locking adds a version check to
        // updates of entities with a @Version field, pagination turns queries given an IPage into
        // MySQL LIMIT form plus a count query, and block-attack rejects UPDATE or DELETE with no
        // WHERE clause.
        interceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        interceptor.addInnerInterceptor(new BlockAttackInnerInterceptor());

        bean.setPlugins(interceptor);
        // 设置 mybatis-mapper xml文件所在位置
        Resource[] resources = new PathMatchingResourcePatternResolver().getResources("classpath*:com/welbetec/dm/ebike/**/mapper/*Mapper.xml");
        // classpath*: searches every jar. ** spans any depth, but the XML must sit directly in a
        // mapper folder, e.g. com/welbetec/dm/ebike/order/mapper/OrderMapper.xml. No match gives an
        // empty array, and the factory starts with no XML statements.
        bean.setMapperLocations(resources);
        // getObject parses the configuration and every matched XML file here; a malformed mapper
        // file throws, and the application context fails to start.
        return bean.getObject();
    }

    @Bean(name = "ebikeSqlSessionTemplate")
    @Qualifier("ebikeSqlSessionTemplate")
    public SqlSessionTemplate ebikeSqlSessionTemplate(@Qualifier("ebikeSqlSessionFactory") SqlSessionFactory sqlSessionFactory){
        return new SqlSessionTemplate(sqlSessionFactory);
    }

}

/*
 * Builds the MyBatis-Plus session factory and session template for the pay data source, and does
 * so only when the pay Hikari driver property names the MySQL driver. The factory method combines
 * payDataSource, a configuration (enum handling, Log4j2 logging, a meta object handler), an
 * interceptor chain and the pay mapper XML files. The template method wraps that factory. Mapper
 * interfaces in the pay packages are bound to that template by bean name, so their SQL runs
 * against the pay database.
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
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * The template name in sqlSessionTemplateRef must match the bean name declared below, or the
 * scanned pay mappers have no template to use.
 */
@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE + 2)
@MapperScan(basePackages = {"com.welbetec.bm.pay.**.mapper.**"}, sqlSessionTemplateRef = "paySqlSessionTemplate")
@ConditionalOnProperty(name = "spring.datasource.hikari.pay.driver-class-name", havingValue = "com.mysql.cj.jdbc.Driver")

public class PayMybatisPlusConfig {
    @Bean(name = "paySqlSessionFactory")
    @Qualifier(value = "paySqlSessionFactory")
    public SqlSessionFactory paySqlSessionFactory(@Qualifier("payDataSource") DataSource payDataSource) throws Exception {
        // 这里注意，使用的是 MybatisSqlSessionFactoryBean 而不是 SqlSessionFactoryBean
        MybatisSqlSessionFactoryBean sqlSessionFactory = new MybatisSqlSessionFactoryBean();
        sqlSessionFactory.setDataSource(payDataSource);

        MybatisConfiguration configuration = new MybatisConfiguration();
        // Enums that implement IEnum are stored and read by their value rather than by their name.
        configuration.setDefaultEnumTypeHandler(MybatisEnumTypeHandler.class);
        configuration.setLogImpl(Log4j2Impl.class);
        // The global config is fetched for this configuration, changed, stored back and also given
        // to the factory bean, so both share the same handler and banner setting.
        GlobalConfig globalConfig = GlobalConfigUtils.getGlobalConfig(configuration);
        globalConfig.setBanner(false);
        globalConfig.setMetaObjectHandler(new SystemEntityMetaObjectHandler());
        GlobalConfigUtils.setGlobalConfig(configuration, globalConfig);
        sqlSessionFactory.setGlobalConfig(globalConfig);
        sqlSessionFactory.setConfiguration(configuration);

        // Inner interceptors run in the order they are added, and pagination writes MySQL-style
        // limit clauses.
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // 乐观锁插件
        interceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());
        // 分页插件
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        // 防止全表更新与删除插件
        interceptor.addInnerInterceptor(new BlockAttackInnerInterceptor());

        sqlSessionFactory.setPlugins(interceptor);
        // The classpath*: prefix searches every jar and directory, so any file ending in
        // Mapper.xml inside a mapper folder under a pay package is loaded.
        sqlSessionFactory.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:com/welbetec/bm/pay/**/mapper/*Mapper.xml"));
        // getObject builds the factory from every setting above, so all setters must run before
        // this call.
        return sqlSessionFactory.getObject();
    }

    @Bean(name = "paySqlSessionTemplate")
    @Qualifier(value = "paySqlSessionTemplate")
    public SqlSessionTemplate paySqlSessionTemplate(@Qualifier("paySqlSessionFactory") SqlSessionFactory paySqlSessionFactory) {
        // The template joins Spring-managed transactions and is shared by all pay mappers.
        return new SqlSessionTemplate(paySqlSessionFactory);
    }
}

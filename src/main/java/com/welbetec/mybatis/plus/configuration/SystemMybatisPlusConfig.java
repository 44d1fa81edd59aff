/*
 * Sets up the MyBatis-Plus session factory and template for the system data source, and does so
 * only when the system Hikari driver property is the MySQL driver. The setup mirrors the pay
 * configuration but uses separate bean names, a separate data source, and system mapper packages
 * and XML. With that split, system mappers and pay mappers each keep their own factory, their own
 * interceptor chain and their own connections.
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

@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE + 2)
@MapperScan(basePackages = {"com.welbetec.bm.system.**.mapper.**"}, sqlSessionTemplateRef = "systemSqlSessionTemplate")
@ConditionalOnProperty(name = "spring.datasource.hikari.system.driver-class-name", havingValue = "com.mysql.cj.jdbc.Driver")

public class SystemMybatisPlusConfig {
    @Bean(name = "systemSqlSessionFactory")
    @Qualifier(value = "systemSqlSessionFactory")
    public SqlSessionFactory systemSqlSessionFactory(@Qualifier("systemDataSource") DataSource systemDataSource) throws Exception {
        // 这里注意，使用的是 MybatisSqlSessionFactoryBean 而不是 SqlSessionFactoryBean
        MybatisSqlSessionFactoryBean sqlSessionFactory = new MybatisSqlSessionFactoryBean();
        // Sessions from this factory take connections only from systemDataSource, not from the pay
        // pool.
        sqlSessionFactory.setDataSource(systemDataSource);

        MybatisConfiguration configuration = new MybatisConfiguration();
        // The default enum handler maps IEnum constants to their stored value in both directions.
        configuration.setDefaultEnumTypeHandler(MybatisEnumTypeHandler.class);
        configuration.setLogImpl(Log4j2Impl.class);
        // The same GlobalConfig instance is edited, put back on the configuration and set on the
        // factory bean, which keeps the metadata fill handler consistent.
        GlobalConfig globalConfig = GlobalConfigUtils.getGlobalConfig(configuration);
        globalConfig.setBanner(false);
        globalConfig.setMetaObjectHandler(new SystemEntityMetaObjectHandler());
        GlobalConfigUtils.setGlobalConfig(configuration, globalConfig);
        sqlSessionFactory.setGlobalConfig(globalConfig);
        sqlSessionFactory.setConfiguration(configuration);

        // Interceptors run in insertion order: version checks first, then MySQL pagination, then
        // the full-table update and delete guard.
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // 乐观锁插件
        interceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());
        // 分页插件
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        // 防止全表更新与删除插件
        interceptor.addInnerInterceptor(new BlockAttackInnerInterceptor());

        sqlSessionFactory.setPlugins(interceptor);
        // Only XML files ending in Mapper.xml inside mapper folders under system packages are
        // loaded, and they are searched across every classpath root.
        sqlSessionFactory.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:com/welbetec/bm/system/**/mapper/*Mapper.xml"));
        // The factory is built here, so configuration changes have to be made before this line.
        return sqlSessionFactory.getObject();
    }

    @Bean(name = "systemSqlSessionTemplate")
    @Qualifier(value = "systemSqlSessionTemplate")
    public SqlSessionTemplate systemSqlSessionTemplate(@Qualifier("systemSqlSessionFactory") SqlSessionFactory systemSqlSessionFactory) {
        // Wrapping the factory in a template lets system mappers join Spring transactions on
        // systemDataSource.
        return new SqlSessionTemplate(systemSqlSessionFactory);
    }
}

/*
 * Builds the primary MyBatis-Plus session factory over the itom pool, and the SqlSessionTemplate
 * used by mappers in the package named in @MapperScan and its subpackages. The factory gets the
 * same interceptor chain as the other pools. It alone sets callSettersOnNulls. It registers no
 * auto-fill handler, leaves the banner setting alone, and reads mapper XML from a mapper folder at
 * the classpath root.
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

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE+2)
@MapperScan(basePackages = "com.itom.springbootapps.mapper.**", sqlSessionTemplateRef = "itomSqlSessionTemplate")
@ConditionalOnProperty(value = "spring.datasource.hikari.itom.driver-class-name",havingValue = "com.mysql.cj.jdbc.Driver")
public class ItomMybatisPlusConfig {

    //配置sqlSessionFactory
    @Primary
    @Bean(name = "itomSqlSessionFactory")
    @Qualifier("itomSqlSessionFactory")
    public SqlSessionFactory itomSqlSessionFactory(@Qualifier("itomDataSource")DataSource itomDataSource)
            throws Exception{
        // Marked @Primary above, so a SqlSessionFactory injected without a qualifier resolves to
        // this one.
        MybatisSqlSessionFactoryBean bean = new MybatisSqlSessionFactoryBean();
        bean.setDataSource(itomDataSource);
        MybatisConfiguration configuration = new MybatisConfiguration();
        // With this on, a null column still triggers the setter or map put, so a row returned as a
        // Map keeps a key for each null column instead of dropping it.
        configuration.setCallSettersOnNulls(true);
        configuration.setDefaultEnumTypeHandler(MybatisEnumTypeHandler.class);
        GlobalConfig globalConfig = GlobalConfigUtils.getGlobalConfig(configuration);
        GlobalConfigUtils.setGlobalConfig(configuration, globalConfig);
        bean.setConfiguration(configuration);
       //使用拦截器
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Same chain and order as the other pools: version check on @Version updates, MySQL paging
        // for IPage arguments, then refusal of UPDATE or DELETE without WHERE.
        interceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        interceptor.addInnerInterceptor(new BlockAttackInnerInterceptor());

        bean.setPlugins(interceptor);
        // 设置 mybatis-mapper xml文件所在位置
        Resource[] resources = new PathMatchingResourcePatternResolver().getResources("classpath*:mapper/*Mapper.xml");
        // Only files sitting directly in a mapper folder at a classpath root match, for example
        // mapper/UserMapper.xml in any jar; mapper/sub/UserMapper.xml does not, and no match
        // leaves the factory with no XML statements.
        bean.setMapperLocations(resources);
        return bean.getObject();
    }

    /**
     * Primary, so code injecting a SqlSessionTemplate without a qualifier runs on the itom factory
     * and joins transactions from itomTransactionManager.
     */
    @Bean(name = "itomSqlSessionTemplate")
    @Qualifier("itomSqlSessionTemplate")
    @Primary
    public SqlSessionTemplate itomSqlSessionTemplate(@Qualifier("itomSqlSessionFactory") SqlSessionFactory sqlSessionFactory){
        return new SqlSessionTemplate(sqlSessionFactory);
    }

}

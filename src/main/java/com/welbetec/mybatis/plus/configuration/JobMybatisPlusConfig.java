/*
 * Builds the MyBatis-Plus session factory for the job pool and its SqlSessionTemplate, to which
 * the DAO interfaces in the package named in @MapperScan are bound. The setup matches the ebike
 * factory except for three points: it sets no log implementation, so MyBatis picks its logger
 * itself; it registers no auto-fill handler; and it loads XML from a mybatis-mapper folder.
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
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE+2)
@MapperScan(basePackages = "com.xxl.job.admin.dao.**", sqlSessionTemplateRef = "jobSqlSessionTemplate")
@ConditionalOnProperty(value = "spring.datasource.hikari.job.driver-class-name",havingValue = "com.mysql.cj.jdbc.Driver")
public class JobMybatisPlusConfig {

    //配置sqlSessionFactory
    @Bean(name = "jobSqlSessionFactory")
    @Qualifier("jobSqlSessionFactory")
    public SqlSessionFactory jobSqlSessionFactory(@Qualifier("jobDataSource")DataSource jobDataSource)
            throws Exception{
        MybatisSqlSessionFactoryBean bean = new MybatisSqlSessionFactoryBean();
        bean.setDataSource(jobDataSource);
        MybatisConfiguration configuration = new MybatisConfiguration();
        // Enums without their own handler are mapped through the @EnumValue field or IEnum value,
        // as on the ebike factory.
        configuration.setDefaultEnumTypeHandler(MybatisEnumTypeHandler.class);
        // 去掉logo
        GlobalConfig globalConfig = GlobalConfigUtils.getGlobalConfig(configuration);
        globalConfig.setBanner(false);
        GlobalConfigUtils.setGlobalConfig(configuration, globalConfig);
        // The GlobalConfig is given to both the configuration and the bean, so the banner setting
        // is applied when the factory is built.
        bean.setGlobalConfig(globalConfig);
        bean.setConfiguration(configuration);
       //使用拦截器
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Order matters as added: version check for @Version updates, MySQL LIMIT plus count for
        // IPage queries, then rejection of UPDATE or DELETE lacking WHERE.
        interceptor.addInnerInterceptor(new OptimisticLockerInnerInterceptor());
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        interceptor.addInnerInterceptor(new BlockAttackInnerInterceptor());

        bean.setPlugins(interceptor);
        // 设置 mybatis-mapper xml文件所在位置
        Resource[] resources = new PathMatchingResourcePatternResolver().getResources("classpath*:mybatis-mapper/*Mapper.xml");
        // Only files directly in a mybatis-mapper folder match, for example
        // mybatis-mapper/JobInfoMapper.xml; an empty match leaves no XML statements.
        bean.setMapperLocations(resources);
        // Building parses every matched XML file, so a bad mapper file fails startup here.
        return bean.getObject();
    }

    /**
     * The template joins transactions from jobTransactionManager because both rest on
     * jobDataSource.
     */
    @Bean(name = "jobSqlSessionTemplate")
    @Qualifier("jobSqlSessionTemplate")
    public SqlSessionTemplate jobSqlSessionTemplate(@Qualifier("jobSqlSessionFactory") SqlSessionFactory sqlSessionFactory){
        return new SqlSessionTemplate(sqlSessionFactory);
    }

}

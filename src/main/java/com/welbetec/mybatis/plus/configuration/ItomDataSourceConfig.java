/*
 * Builds the itom Hikari pool from spring.datasource.hikari.itom and its transaction manager, and
 * marks both primary. Nothing here is registered unless the itom driver-class-name property equals
 * the MySQL driver class in the condition.
 */
package com.welbetec.mybatis.plus.configuration;

import com.zaxxer.hikari.HikariDataSource;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE)
@ConditionalOnProperty(value = "spring.datasource.hikari.itom.driver-class-name",havingValue = "com.mysql.cj.jdbc.Driver")
public class ItomDataSourceConfig {

    /**
     * Primary, so any DataSource injected by type without a qualifier receives this pool rather
     * than ebike, job or pay.
     */
    @Bean(name = "itomDataSource")
    @Qualifier("itomDataSource")
    @Primary
    @ConfigurationProperties(prefix = "spring.datasource.hikari.itom")
    DataSource itomDataSource() {
      // Properties under spring.datasource.hikari.itom are bound onto this pool after it is
      // returned; for example, minimum-idle=2 becomes setMinimumIdle(2).
      return DataSourceBuilder.create().type(HikariDataSource.class).build();

    }

    @Primary
    @Bean(name = "itomTransactionManager")
    @Qualifier("itomTransactionManager")
    public DataSourceTransactionManager itomTransactionManager(@Qualifier("itomDataSource") DataSource itomDataSource){
        return new DataSourceTransactionManager(itomDataSource);
    }
}

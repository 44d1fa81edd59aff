/*
 * Builds a Hikari connection pool for the ebike database from the spring.datasource.hikari.ebike
 * properties, plus a transaction manager over that same pool. The class registers nothing unless
 * spring.datasource.hikari.ebike.driver-class-name equals the MySQL driver class in the condition.
 * The ebike JdbcTemplate and MyBatis-Plus classes carry the same condition, so they appear or
 * vanish with it.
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
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;

@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE)
@ConditionalOnProperty(value = "spring.datasource.hikari.ebike.driver-class-name",havingValue = "com.mysql.cj.jdbc.Driver")
public class EbikeDataSourceConfig {

    @Bean(name = "ebikeDataSource")
    @Qualifier("ebikeDataSource")
    @ConfigurationProperties(prefix = "spring.datasource.hikari.ebike")
    DataSource ebikeDataSource() {
      // Spring Boot binds every property under the prefix onto the returned pool, so
      // spring.datasource.hikari.ebike.maximum-pool-size=10 becomes setMaximumPoolSize(10); Hikari
      // takes its URL as jdbc-url.
      return DataSourceBuilder.create().type(HikariDataSource.class).build();

    }

    @Bean(name = "ebikeTransactionManager")
    @Qualifier("ebikeTransactionManager")
    public DataSourceTransactionManager ebikeTransactionManager(@Qualifier("ebikeDataSource") DataSource ebikeDataSource){
        return new DataSourceTransactionManager(ebikeDataSource);
    }
}

/*
 * Defines a Hikari connection pool bean named systemDataSource, configured entirely from
 * properties under spring.datasource.hikari.system.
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

/**
 * Loaded only when spring.datasource.hikari.system.driver-class-name is exactly
 * com.mysql.cj.jdbc.Driver; SystemMybatisPlusConfig builds its factory on this pool.
 */
@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE)
@ConditionalOnProperty(name = "spring.datasource.hikari.system.driver-class-name", havingValue = "com.mysql.cj.jdbc.Driver")
public class SystemDataSourceConfig {

    /**
     * Among several DataSource beans, an injection point picks this pool by the systemDataSource
     * qualifier.
     */
    @Bean(name = "systemDataSource")
    @Qualifier("systemDataSource")
    @ConfigurationProperties(prefix = "spring.datasource.hikari.system")
    DataSource systemDataSource() {
      // The builder returns an unconfigured HikariDataSource, and Spring then binds the prefixed
      // properties through its setters, so keys follow Hikari's names, such as jdbc-url rather
      // than url.
      return DataSourceBuilder.create().type(HikariDataSource.class).build();
    }
}

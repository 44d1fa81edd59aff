/*
 * Builds the pay Hikari pool from spring.datasource.hikari.pay and a transaction manager over it.
 * Both exist only when the pay driver-class-name property equals the MySQL driver class in the
 * condition.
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
@ConditionalOnProperty(value = "spring.datasource.hikari.pay.driver-class-name",havingValue = "com.mysql.cj.jdbc.Driver")
public class PayDataSourceConfig {


    @Bean(name = "payDataSource")
    @Qualifier("payDataSource")
    @ConfigurationProperties(prefix = "spring.datasource.hikari.pay")
    DataSource payDataSource() {
      // Spring Boot binds properties under the prefix onto this pool after it returns; for
      // example, spring.datasource.hikari.pay.maximum-pool-size=5 becomes setMaximumPoolSize(5).
      return DataSourceBuilder.create().type(HikariDataSource.class).build();
    }
    @Bean(name = "payTransactionManager")
    @Qualifier("payTransactionManager")
    public DataSourceTransactionManager payTransactionManager(@Qualifier("payDataSource") DataSource payDataSource){
        return new DataSourceTransactionManager(payDataSource);
    }
}

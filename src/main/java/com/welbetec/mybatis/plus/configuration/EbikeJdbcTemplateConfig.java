/*
 * Exposes a JdbcTemplate that runs plain SQL on the ebikeDataSource pool, under the same
 * driver-property condition as that pool.
 */
package com.welbetec.mybatis.plus.configuration;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
@Order(Ordered.HIGHEST_PRECEDENCE+1)
@ConditionalOnProperty(value = "spring.datasource.hikari.ebike.driver-class-name",havingValue = "com.mysql.cj.jdbc.Driver")
public class EbikeJdbcTemplateConfig {
    @Bean(name = "ebikeJdbcTemplate")
    @Qualifier("ebikeJdbcTemplate")
    JdbcTemplate ebikeJdbcTemplate(@Qualifier("ebikeDataSource") DataSource ebikeDataSource){
        // The template joins a transaction begun by ebikeTransactionManager because both hold the
        // same DataSource instance, so their statements share one connection.
        return new JdbcTemplate(ebikeDataSource);
    }
}

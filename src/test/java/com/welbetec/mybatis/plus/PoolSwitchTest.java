/*
 * Starts a bare context holding only the library's configuration classes and flips one pool's
 * driver property at a time. The other pools get the MySQL driver, so the test shows that the
 * conditions are independent.
 */
package com.welbetec.mybatis.plus;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.ComponentScan;

/**
 * A pool whose driver property is missing or names another driver gets none of its beans; the
 * pools beside it keep theirs.
 */
class PoolSwitchTest {

    /**
     * Scanning only the configuration package keeps Spring Boot auto-configuration out, so every
     * bean in the context comes from the library's own conditions.
     */
    @ComponentScan("com.welbetec.mybatis.plus.configuration")
    static class Library {
    }

    @ParameterizedTest
    @ValueSource(strings = {"ebike", "itom", "job", "pay", "system", "iesms"})
    void poolIsOffWithoutTheMysqlDriver(String pool) {
        // null leaves the property unset; the MariaDB class name sets it to a value that does not
        // match.
        for (String driver : new String[] {null, "org.mariadb.jdbc.Driver"}) {
            ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(Library.class);
            for (String other : PoolsTest.DATABASES) {
                // Every pool except the one under test gets the exact driver name that its
                // condition needs.
                String value = other.equals(pool) ? driver : "com.mysql.cj.jdbc.Driver";
                if (value != null) {
                    runner = runner.withPropertyValues("spring.datasource.hikari." + other + ".driver-class-name=" + value);
                }
            }
            runner.run(context -> {
                assertThat(context).hasNotFailed();
                // This relies on each of the pool's beans having a name that starts with the pool
                // name, such as iesmsDataSource.
                assertThat(context.getBeanDefinitionNames()).noneMatch(name -> name.startsWith(pool));
                for (String other : PoolsTest.DATABASES) {
                    if (!other.equals(pool)) {
                        assertThat(context).hasBean(other + "DataSource");
                    }
                }
            });
        }
    }
}
